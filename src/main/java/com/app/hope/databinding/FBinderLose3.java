/*
 * Binds the last password-recovery layout: a time TextView exposed to the caller and a private
 * button at slot 2. The text is not bound, so the caller writes to time directly. The only
 * variable is the click listener, which setClick stores and flags with bit 0x1, and which reaches
 * the button when executeBindings runs. invalidateAll sets refresh bit 0x2, which reapplies
 * whatever listener is stored.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.BR;

/**
 * Last password-recovery step: the countdown text and the button that gets the listener.
 */
public class FBinderLose3 extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final Button mboundView2;
    public final TextView time;
    private View.OnClickListener mClick;
    /**
     * Dirty bits: 0x1 click, 0x2 refresh.
     */
    private long mDirtyFlags = -1;

    public FBinderLose3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots numbered by the views' binding tags: 0 root, 1 time, 2 the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.time = (TextView) bindings[1];
        this.time.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, and again after each
        // setClick or invalidateAll.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setClick(View.OnClickListener click) {
        // The field is written outside the lock, which guards only the dirty bits; executeBindings
        // reads mClick after it has taken the flags.
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.click is the only accepted id; any other id returns false.
        switch (variableId) {
            case BR.click:
                setClick((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock keeps a bit set during the pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickClick = mClick;
        // Either bit reapplies the listener, including a null one.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView2.setOnClickListener(clickClick);
        }
    }

    public static FBinderLose3 bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_lose3 layout tag.
        if (!"layout/fragment_lose3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderLose3(bindingComponent, view);
    }
}
