/*
 * Binds a layout whose root is a ScrollView holding one LinearLayout, and exposes that
 * LinearLayout as container so callers can place views in it. It declares no variables and
 * executeBindings writes nothing, so a rebind only clears the dirty bit. bind rejects a root whose
 * tag is not the fragment_reportviews_detail layout tag, including a root with no tag.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scrolling page whose container receives the report sections (ReportBinder1, ReportBinderCommon).
 * It has no variables.
 */
public class FBinderReportDetail extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ScrollView mboundView0;
    public final LinearLayout container;
    private long mDirtyFlags = -1;

    public FBinderReportDetail(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two views come back: index 0 is the ScrollView root and index 1 the container; a layout
        // with other view types at those indices makes the casts throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit; setting it makes hasPendingBindings true until the next pass
            // zeroes it.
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

    public static FBinderReportDetail bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_reportviews_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderReportDetail(bindingComponent, view);
    }
}
