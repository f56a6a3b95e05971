/*
 * Binds a layout whose root is a ScrollView holding one inner LinearLayout, rootViewGroup, which
 * the caller fills with child views at run time. With no variables, every binding pass only resets
 * the dirty flag, so children added to rootViewGroup are never touched by a rebind. bind validates
 * the root tag before constructing.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scrolling list of joined groups. The fragment appends one row per group to rootViewGroup.
 */
public class FBinderJoin extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ScrollView mboundView0;
    public final LinearLayout rootViewGroup;
    private long mDirtyFlags = -1;

    public FBinderJoin(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the ScrollView root and slot 1 the inner LinearLayout; a view of another type
        // would fail at the casts below with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rootViewGroup = (LinearLayout) bindings[1];
        this.rootViewGroup.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only refresh bit; hasPendingBindings stays true until executeBindings
            // resets it.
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
        // Returns false for every id because this layout declares no variables.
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

    public static FBinderJoin bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_join_code layout tag.
        if (!"layout/fragment_join_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderJoin(bindingComponent, view);
    }
}
