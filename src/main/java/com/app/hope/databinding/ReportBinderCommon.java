/*
 * Fills a report section's title and text views from two strings, mTitle and mContent, set through
 * setTitle, setContent or setVariable. Each setter stores its value, raises its own bit and
 * requests a rebind, and executeBindings writes only the view whose bit, or the shared refresh
 * bit, is set.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.BR;

/**
 * One report section: a title and its text.
 */
public class ReportBinderCommon extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final TextView title;
    public final TextView content;
    private String mTitle;
    private String mContent;
    /**
     * Dirty bits: 0x1 title, 0x2 content, 0x4 refresh.
     */
    private long mDirtyFlags = -1;

    public ReportBinderCommon(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three views come back in tag order: the root at 0, the title at 1 and the content at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both masks, 0x5 and 0x6, so a refresh rewrites both views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    public void setContent(String content) {
        this.mContent = content;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.title:
                setTitle((String) variable);
                return true;
            case BR.content:
                // A value that is not a String throws ClassCastException; null is accepted and
                // empties that view on the next pass.
                setContent((String) variable);
                return true;
        }
        // Unknown ids return false so the caller knows this layout declares no such variable.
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
            dirtyFlags = mDirtyFlags;
            // The bits are taken and zeroed under one lock, so a setter called during this pass
            // raises a fresh bit and causes another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: after setTitle alone the bits are 0x1, so 0x1 & 0x5 writes the title and
            // 0x1 & 0x6 is 0, leaving the content untouched.
            TextViewBindingAdapter.setText(this.title, mTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.content, mContent);
        }
    }

    public static ReportBinderCommon bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_report_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReportBinderCommon(bindingComponent, view);
    }
}
