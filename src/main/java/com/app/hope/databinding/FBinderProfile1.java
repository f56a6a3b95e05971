/*
 * Gives code typed access to the fragment_profile1 views and puts one shared click listener on
 * five of them. A caller supplies the listener through setClick, or through setVariable with
 * BR.click. setClick stores the listener, sets dirty bit 1 and schedules a rebind. executeBindings
 * then takes and clears mDirtyFlags under the lock. When bit 1 or bit 2 is set, it hands mClick to
 * avatar, birthday, boy, girl and next. The constructor sets bit 2 through invalidateAll, so the
 * first pass always assigns a listener, which is null if setClick has not run yet.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.app.hope.R;

public class FBinderProfile1 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SimpleDraweeView avatar;
    public final TextView birthday;
    public final ImageView boy;
    public final ImageView boyTag;
    private View.OnClickListener mClick;
    /**
     * Bit 1 marks a new mClick and bit 2 marks a full invalidate. The initial -1 has every bit
     * set, so a pass is pending from construction.
     */
    private long mDirtyFlags = -1L;
    public final ImageView girl;
    public final ImageView girlTag;
    public final TextView interval;
    private final ScrollView mboundView0;
    public final EditText name;
    public final Button next;

    static {
        // Only slots 6 to 9 come from ids. Slots 1 to 5 are the five listener targets, and the
        // constructor clears the tag on each of them.
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.boy_tag, 7);
        sViewsWithIds.put(R.id.girl_tag, 8);
        sViewsWithIds.put(R.id.interval, 9);
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: the constructor leaves the flags at 2 and setClick ORs in 1 to make 3. Since 3
        // & 3 is nonzero, the five views get mClick and the flags drop to 0. A pass that finds 0
        // skips the assignment.
        View.OnClickListener onClickListener = this.mClick;
        if ((dirtyFlags & 3) != 0) {
            this.avatar.setOnClickListener(onClickListener);
            this.birthday.setOnClickListener(onClickListener);
            this.boy.setOnClickListener(onClickListener);
            this.girl.setOnClickListener(onClickListener);
            this.next.setOnClickListener(onClickListener);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of ORing, so a pending bit 1 is dropped. Bit 2 alone still passes
            // the & 3 test, so mClick is reapplied anyway.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // Set under the same lock that executeBindings uses to read and clear the flags.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of BR.click, then schedules a rebind.
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.click is handled. Any other id returns false and changes nothing, and a value
        // that is not an OnClickListener makes the cast throw ClassCastException.
        switch (variableId) {
            case com.app.hope.BR.click:
                setClick((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FBinderProfile1(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 slots: the root at 0, the listener targets at 1 to 5 and the id-mapped views at 6 to
        // 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        // Tags are cleared only on the root and the five listener targets. boyTag, girlTag,
        // interval and name keep theirs.
        this.avatar.setTag(null);
        this.birthday = (TextView) bindings[4];
        this.birthday.setTag(null);
        this.boy = (ImageView) bindings[2];
        this.boy.setTag(null);
        this.boyTag = (ImageView) bindings[7];
        this.girl = (ImageView) bindings[3];
        this.girl.setTag(null);
        this.girlTag = (ImageView) bindings[8];
        this.interval = (TextView) bindings[9];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (EditText) bindings[6];
        this.next = (Button) bindings[5];
        this.next.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FBinderProfile1 bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or no tag, makes equals false and leads to the RuntimeException below.
        if ("layout/fragment_profile1_0".equals(view.getTag())) {
            return new FBinderProfile1(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
