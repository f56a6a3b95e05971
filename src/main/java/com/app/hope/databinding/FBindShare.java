/*
 * Binds a ShareContent to the share fragment's views. setData or setVariable stores the object and
 * marks it dirty, and executeBindings later copies its name, test description and test relative
 * effect into four text views. Dirty bits are 0x1 for new data and 0x2 for a full invalidate, and
 * they are read and cleared together under a lock on this object. The other views are only looked
 * up by id and exposed as fields. bind checks the root view's layout tag before building the
 * binding.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hope.R;
import com.app.hope.model.ShareContent;
import com.facebook.drawee.view.SimpleDraweeView;

public class FBindShare extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout aaa;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final RelativeLayout baseView;
    @NonNull
    public final Button button1;
    @NonNull
    public final Button button2;
    @NonNull
    public final LinearLayout childContent;
    @NonNull
    public final TextView childName;
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final RatingBar rating1;
    @NonNull
    public final LinearLayout right;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 0x2. Bit
     * 0x1 marks new data and 0x2 a full invalidate.
     */
    private long mDirtyFlags = -1L;
    private ShareContent mData;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.child_content, 5);
        sViewsWithIds.put(R.id.child_name, 6);
        sViewsWithIds.put(R.id.aaa, 7);
        sViewsWithIds.put(R.id.rating1, 8);
        sViewsWithIds.put(R.id.avatar, 9);
        sViewsWithIds.put(R.id.right, 10);
        sViewsWithIds.put(R.id.button1, 11);
        sViewsWithIds.put(R.id.button2, 12);
    }

    public FBindShare(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root once and fills 13 slots, which is one more than the highest slot, 12.
        // Slots 0 to 4 come from binding tags and 5 to 12 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.aaa = (LinearLayout) bindings[7];
        this.avatar = (SimpleDraweeView) bindings[9];
        this.baseView = (RelativeLayout) bindings[0];
        // Each tagged view has its tag cleared once it is captured; setRootTag below then links
        // this binding to the root view.
        this.baseView.setTag(null);
        this.button1 = (Button) bindings[11];
        this.button2 = (Button) bindings[12];
        this.childContent = (LinearLayout) bindings[5];
        this.childName = (TextView) bindings[6];
        this.label1 = (TextView) bindings[1];
        this.label1.setTag(null);
        this.label2 = (TextView) bindings[3];
        this.label2.setTag(null);
        this.rating1 = (RatingBar) bindings[8];
        this.right = (LinearLayout) bindings[10];
        this.text1 = (TextView) bindings[2];
        this.text1.setTag(null);
        this.text2 = (TextView) bindings[4];
        this.text2.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so no ShareContent text appears until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites rather than ORs, so a pending 0x1 is dropped. Even so, 0x2 alone
                // passes the 0x3 check and every text is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null is accepted and still triggers a rebind. notifyPropertyChanged tells observers of
     * BR.data on this binding that the value changed.
     */
    public void setData(@Nullable ShareContent Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.data);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case com.app.hope.BR.data:
                setData((ShareContent) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the same lock the setters use. A setter that runs
        // during this pass therefore sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataName = null;
        java.lang.String dataTestRelativeEffect = null;
        java.lang.String dataTestDescription = null;
        java.lang.String dataNameRelatedEffect = null;
        // mData is read outside the lock; a setData that races this pass is picked up through the
        // bit it sets.
        com.app.hope.model.ShareContent data = mData;

        // 0x3 means new data or a full invalidate, and either one recomputes all four strings.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, these three strings stay null.
                if (data != null) {
                    // read data.name
                    dataName = data.name;
                    // read data.testRelativeEffect
                    dataTestRelativeEffect = data.testRelativeEffect;
                    // read data.testDescription
                    dataTestDescription = data.testDescription;
                }


                // read (data.name) + ("相关影响")
                dataNameRelatedEffect = (dataName) + ("相关影响");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // label1 gets the name and label2 the name followed by a fixed suffix, so name "A"
            // gives "A相关影响". text1 gets the description and text2 the relative effect.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label1, dataName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label2, dataNameRelatedEffect);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, dataTestDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, dataTestRelativeEffect);
        }
    }
    @NonNull
    public static FBindShare bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the share layout. Any other tag throws RuntimeException
        // with the tag that was found.
        if (!"layout/fragment_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBindShare(bindingComponent, view);
    }
}
