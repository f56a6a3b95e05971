/*
 * Fills an icon, title and content layout from two strings, mTitle and mContent, set through
 * setTitle, setContent or setVariable. Each setter stores its value, raises its own bit and
 * requests a rebind. executeBindings then writes the title into the view at index 2 and the
 * content into the one at index 3 when their bit or the refresh bit is set. The icon is exposed to
 * callers and the binding does not write it, so any image it shows comes from the layout or from
 * callers.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.BR;

/**
 * One page of the about screen: icon, title and content. The root is a LinearLayout, so callers
 * may cast getRoot() to ViewGroup.
 */
public class VBinderEnableStone extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView icon;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private String mContent;
    private String mTitle;
    /**
     * Dirty bits: 0x1 title, 0x2 content, 0x4 refresh.
     */
    private long mDirtyFlags = -1;

    public VBinderEnableStone(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four views come back in tag order; the icon sits at index 1 although it is assigned
        // first, so the order of these lines does not have to follow the indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Refresh bit 0x4 passes both masks, so the first pass writes both texts, which stay
            // null until a setter runs.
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
            case BR.content:
                // A value that is not a String throws ClassCastException; null is accepted and
                // empties the view on the next pass.
                setContent((String) variable);
                return true;
            case BR.title:
                setTitle((String) variable);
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the bits under one lock lets a setter called during this pass
            // raise a fresh bit and get another pass.
            mDirtyFlags = 0;
        }
        java.lang.String titleTitle = mTitle;
        java.lang.String contentContent = mContent;
        // 0x5 is the title bit or refresh, 0x6 the content bit or refresh.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, titleTitle);
        }
        // Example: after setContent alone the bits are 0x2, so the title block is skipped and only
        // the content view is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, contentContent);
        }
    }

    public static VBinderEnableStone bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the item_enablestone layout tag.
        if (!"layout/item_enablestone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VBinderEnableStone(bindingComponent, view);
    }
}
