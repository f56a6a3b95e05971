/*
 * Binding for the invite-code form. The constructor maps the root, the code field and the button
 * from their layout tags and clears those tags. With no variables, executeBindings only resets the
 * dirty flag, so the EditText and the Button are reached through the public fields.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Invite-code input and its join button. It has no variables; the fragment wires the button.
 */
public class FBinderAddCode extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final EditText code;
    public final Button enter;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FBinderAddCode(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots follow the layout's tag numbers: 0 is the root, 1 the code field and 2 the button.
        // sIncludes and sViewsWithIds are null, since nothing is included or found by id alone.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.code = (EditText) bindings[1];
        this.code.setTag(null);
        this.enter = (Button) bindings[2];
        this.enter.setTag(null);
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
        // Returns false for every id, click included, so a listener for the button has to be set
        // through the enter field.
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

    public static FBinderAddCode bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_add_code layout tag.
        if (!"layout/fragment_add_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderAddCode(bindingComponent, view);
    }
}
