/*
 * Binds the first explanation layout, a root LinearLayout with one Button exposed as next. The
 * caller passes an OnClickListener through setClick, or through setVariable with BR.click; either
 * path stores it, sets dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears
 * the flags under the lock and puts the stored listener on next. The listener therefore reaches
 * the button only after a binding pass, not inside setClick itself.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.hope.BR;

/**
 * First explanation page: the text is static, only the next button gets the click listener.
 */
public class FBinderExplain1 extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final Button next;
    private View.OnClickListener mClick;
    /**
     * Dirty bits: 0x1 click, 0x2 refresh.
     */
    private long mDirtyFlags = -1;

    public FBinderExplain1(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, matched to the numbers in the layout's binding tags: 0 is the root layout and
        // 1 the next button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next = (Button) bindings[1];
        this.next.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the refresh bit 0x2 outright, so a pending click bit is dropped;
            // executeBindings tests the mask 0x3, so the stored listener is still applied.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear about BR.click before the rebind is scheduled; the button itself
        // changes only when executeBindings runs.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BR.click returns false, which tells the caller the variable does not
        // belong to this layout; a value of the wrong type fails the cast with ClassCastException.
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
            // Copying and zeroing under the lock means a setClick that arrives during the pass
            // sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers click (0x1) and refresh (0x2). For example, right after the constructor the
        // flags are 0x2, so the first pass sets the listener even while mClick is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.next.setOnClickListener(mClick);
        }
    }

    public static FBinderExplain1 bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_explain1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderExplain1(bindingComponent, view);
    }
}
