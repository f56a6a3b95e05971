/*
 * Binds the parent test explanation layout, mapping two views and exposing the start button so
 * callers can attach their own handling; it declares no variable and writes nothing to the views.
 * The constructor requests one pass, and executeBindings just clears the dirty bit, after which
 * hasPendingBindings returns false until invalidateAll raises the bit again.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Parent-test explanation with the button that starts the parent test.
 */
public class FBinderParentPrepare extends ViewDataBinding {

    /**
     * Both tables are null, so mapBindings looks up no included layouts and no views that carry
     * only an id.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final Button parentTest;
    private long mDirtyFlags = -1;

    public FBinderParentPrepare(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of two covers the root and the button, matching bindings[0] and bindings[1]
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parentTest = (Button) bindings[1];
        this.parentTest.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id returns false, which tells the caller this layout declares no such variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FBinderParentPrepare bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_explain3 layout tag.
        if (!"layout/fragment_explain3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderParentPrepare(bindingComponent, view);
    }
}
