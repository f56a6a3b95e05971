/*
 * Binds the fragment_explain4 layout, whose single tagged view is the root LinearLayout, held
 * privately. bind checks the root tag, the constructor maps that one view and requests a pass, and
 * hasPendingBindings turns false once executeBindings zeroes the bit.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Exposes only the root container. It has no variables and writes nothing to the view.
 */
public class FragmentExplain4Binding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentExplain4Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of one means the array holds the root alone at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // With no variables declared, every id is refused by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing under the lock is the whole pass; invalidateAll raising 0x1 again only schedules
        // another pass that does the same.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentExplain4Binding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_explain4 layout tag.
        if (!"layout/fragment_explain4_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExplain4Binding(bindingComponent, view);
    }
}
