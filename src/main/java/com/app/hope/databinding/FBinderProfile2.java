/*
 * Gives code typed access to the fragment_profile2 views and routes one click listener to
 * familyRegister, live and next. setClick, or setVariable with BR.click, stores the listener and
 * sets dirty bit 1. invalidateAll sets bit 2. executeBindings copies and zeroes mDirtyFlags inside
 * the lock, and when either bit is present it assigns mClick to those three views. The constructor
 * fills a ten-slot array through mapBindings, copies it into fields, tags the root and ends with
 * invalidateAll, so the listener is assigned on the first pass even before any setClick.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.app.hope.R;

public class FBinderProfile2 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SimpleDraweeView avatar;
    public final RadioButton big;
    private View.OnClickListener mClick;
    /**
     * Bit 1 means mClick changed and bit 2 means everything is invalid. -1 has both bits set, so
     * hasPendingBindings is true right after construction.
     */
    private long mDirtyFlags = -1L;
    public final TextView familyRegister;
    public final EditText kindergarten;
    public final TextView live;
    private final ScrollView mboundView0;
    public final RadioButton middle;
    public final Button next;
    public final RadioGroup radioGroup;
    public final RadioButton small;

    static {
        // Slots 4 to 9 are found by id.
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.kindergarten, 5);
        sViewsWithIds.put(R.id.radio_group, 6);
        sViewsWithIds.put(R.id.small, 7);
        sViewsWithIds.put(R.id.middle, 8);
        sViewsWithIds.put(R.id.big, 9);
    }

    /**
     * The copy-and-zero happens inside the lock. Flags raised after it stay set for the next pass.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: flags of 1 (setClick only), 2 (invalidateAll only) or 3 (both) each give a
        // nonzero value for & 3. All three listener targets then get the current mClick, which may
        // be null.
        View.OnClickListener onClickListener = this.mClick;
        if ((dirtyFlags & 3) != 0) {
            this.familyRegister.setOnClickListener(onClickListener);
            this.live.setOnClickListener(onClickListener);
            this.next.setOnClickListener(onClickListener);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 1 rather than adding to it. That is harmless, because bit
            // 2 alone also makes executeBindings reassign the listener.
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
            // The lock matches the one in executeBindings, so a pass never reads the flags halfway
            // through an update.
            this.mDirtyFlags |= 1;
        }
        // Observers of BR.click are told before the rebind is scheduled.
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.click is the only variable id here. Other ids return false, and the cast throws
        // ClassCastException if the value is not an OnClickListener.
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

    public FBinderProfile2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 slots: the root at 0, live, familyRegister and next at 1 to 3, and the id-mapped
        // views at 4 to 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[4];
        this.big = (RadioButton) bindings[9];
        this.familyRegister = (TextView) bindings[2];
        // Only the root and the three listener targets have their tags cleared. The id-mapped
        // views keep theirs.
        this.familyRegister.setTag(null);
        this.kindergarten = (EditText) bindings[5];
        this.live = (TextView) bindings[1];
        this.live.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.middle = (RadioButton) bindings[8];
        this.next = (Button) bindings[3];
        this.next.setTag(null);
        this.radioGroup = (RadioGroup) bindings[6];
        this.small = (RadioButton) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public static FBinderProfile2 bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match exactly. A null or foreign tag gets the RuntimeException below
        // instead of a binding.
        if ("layout/fragment_profile2_0".equals(view.getTag())) {
            return new FBinderProfile2(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
