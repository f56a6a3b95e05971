/*
 * Binding for the start screen's layout, which has no variables. The constructor finds the root
 * layout and the icon view and clears their binding tags. It then leaves one dirty bit set, which
 * the first executeBindings clears without touching any view.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Binding for the start screen (activity_run): a RelativeLayout holding the app icon.
 */
public class ActivityRunBinding extends ViewDataBinding {

    private final RelativeLayout mboundView0;
    public final ImageView runIcon;
    /**
     * Starts at -1 with every bit set, and is set to 0x1 by invalidateAll in the constructor, so
     * hasPendingBindings stays true until the first pass runs.
     */
    private long mDirtyFlags = -1;

    public ActivityRunBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a two-slot array from the tagged views: slot 0 holds the root layout
        // and slot 1 the icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.runIcon = (ImageView) bindings[1];
        this.runIcon.setTag(null);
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
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityRunBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the activity_run layout tag is accepted; any other view throws.
        if (!"layout/activity_run_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRunBinding(bindingComponent, view);
    }
}
