/*
 * Binds the address picker layout. A title string goes to one text view, and a single click
 * listener is shared by the cancel button, the ok button and the root view. setTitle and setClick
 * each store a value, set their own dirty bit and request a rebind. executeBindings then applies
 * only the parts whose bit, or the invalidate bit, is set. The three CustomNumberPicker fields are
 * looked up by id only and get no bound values.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.app.hope.R;

public class FBinderAddress extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button canel;
    @NonNull
    public final com.app.hope.widget.CustomNumberPicker city;
    @NonNull
    public final com.app.hope.widget.CustomNumberPicker county;
    /**
     * Bound from slots 0 and 1 but private, so other classes cannot reach these views through this
     * binding's fields.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final Button ok;
    @NonNull
    public final com.app.hope.widget.CustomNumberPicker province;
    /**
     * Bits: 0x1 means the title changed, 0x2 the click listener and 0x4 a full invalidate.
     */
    private long mDirtyFlags = -1L;
    private android.view.View.OnClickListener mClick;
    private String mTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.province, 4);
        sViewsWithIds.put(R.id.city, 5);
        sViewsWithIds.put(R.id.county, 6);
    }

    public FBinderAddress(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 to 3 are tagged bound views, and 4 to 6 are the pickers from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.canel = (Button) bindings[2];
        this.canel.setTag(null);
        this.city = (com.app.hope.widget.CustomNumberPicker) bindings[5];
        this.county = (com.app.hope.widget.CustomNumberPicker) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.ok = (Button) bindings[3];
        this.ok.setTag(null);
        this.province = (com.app.hope.widget.CustomNumberPicker) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with 0x4, which is part of both masks 0x6 and 0x5, so
                // the next pass reapplies both the title and the listener.
                mDirtyFlags = 0x4L;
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
     * The same listener instance goes to cancel, ok and the root, so a handler receives clicks
     * from all three.
     */
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }

    /**
     * Null is allowed and is passed straight to setText on the next pass.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.title);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case com.app.hope.BR.click:
                setClick((android.view.View.OnClickListener) variable);
                return true;
            case com.app.hope.BR.title:
                setTitle((String) variable);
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
        // Takes and clears the flags under the setters' lock, so bits set during the pass survive
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        android.view.View.OnClickListener click = mClick;

        // 0x6 is the click bit or invalidate. For example, after only setTitle the flags are 0x1,
        // and the listeners are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {

            this.canel.setOnClickListener(click);
            this.mboundView0.setOnClickListener(click);
            this.ok.setOnClickListener(click);
        }
        // 0x5 means the title changed or a full invalidate. Calling setClick alone does not
        // rebind the title.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    @NonNull
    public static FBinderAddress bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the address layout is accepted; any other tag throws
        // RuntimeException.
        if (!"layout/fragment_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderAddress(bindingComponent, view);
    }
}
