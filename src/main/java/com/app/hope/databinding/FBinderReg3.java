/*
 * Binds the fragment_reg3 layout: its root and one button, with a click listener as the layout's
 * only variable. setClick, called directly or through setVariable with BR.click, stores the
 * listener, sets dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the
 * dirty bits under the object's lock. If bit 0x1 or the invalidate-all bit 0x2 is set, it attaches
 * the listener to the button. The constructor ends with invalidateAll, so the first pass applies
 * whatever listener is held, even null.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class FBinderReg3 extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final Button complete;
    private final LinearLayout mboundView0;
    // variables
    private View.OnClickListener mClick;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing inside the lock means a setter called during this pass sets a fresh
        // bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
    
        // 0x3 is click (0x1) plus invalidate-all (0x2). After only setClick the flags are 0x1, and
        // 0x1 & 0x3 = 1, so the listener is reapplied.
        if ((dirtyFlags & 0x3L) != 0) {
            this.complete.setOnClickListener(click);
        }
    }

    public FBinderReg3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 is the size of the bindings array: slot 0 is the root and slot 1 the button, both
        // found by their layout tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.complete = (Button) bindings[1];
        this.complete.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setClick(View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case com.app.hope.BR.click:
                setClick((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FBinderReg3 bind(View view, DataBindingComponent bindingComponent) {
        // A root without exactly this tag string, including one with a null tag, throws instead of
        // being bound.
        if (!"layout/fragment_reg3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderReg3(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
