/*
 * Binds the second explanation layout: a root LinearLayout, the content TextView and the next
 * Button. No variables are declared, so setVariable rejects every id and executeBindings only
 * clears the dirty flag. The caller sets the text and the listener directly on the public fields.
 * bind throws when the root's tag does not name this layout.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Explanation text and its next button, both filled and wired by the fragment.
 */
public class FBinderExplain2 extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView content;
    private final LinearLayout mboundView0;
    public final Button next;
    private long mDirtyFlags = -1;

    public FBinderExplain2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots indexed by each view's binding-tag number: 0 root, 1 content, 2 next. The
        // fields are assigned by these indexes, not in declaration order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[1];
        this.content.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next = (Button) bindings[2];
        this.next.setTag(null);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply; clearing the flag makes hasPendingBindings report false after
        // the pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FBinderExplain2 bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_explain2 layout tag.
        if (!"layout/fragment_explain2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderExplain2(bindingComponent, view);
    }
}
