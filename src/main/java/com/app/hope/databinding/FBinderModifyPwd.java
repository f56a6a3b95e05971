/*
 * Binds the change-password layout: public old, new1 and new2 EditTexts and a submit Button, under
 * a root LinearLayout that is also public as layout. There are no variables, so binding passes
 * only clear the dirty flag. The caller reads the inputs and wires submit itself. bind checks the
 * root tag before constructing.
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
 * Old and new password inputs and the submit button, read and wired by the fragment.
 */
public class FBinderModifyPwd extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout layout;
    public final EditText new1;
    public final EditText new2;
    public final EditText old;
    public final Button submit;
    private long mDirtyFlags = -1;

    public FBinderModifyPwd(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots matched by binding-tag number rather than field order: 0 layout (the root), 1
        // old, 2 new1, 3 new2, 4 submit.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.new1 = (EditText) bindings[2];
        this.new1.setTag(null);
        this.new2 = (EditText) bindings[3];
        this.new2.setTag(null);
        this.old = (EditText) bindings[1];
        this.old.setTag(null);
        this.submit = (Button) bindings[4];
        this.submit.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit; it marks the binding as pending until executeBindings clears
            // it.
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
        // Every id returns false because the layout has no variables.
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

    public static FBinderModifyPwd bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_modify_password layout tag.
        if (!"layout/fragment_modify_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderModifyPwd(bindingComponent, view);
    }
}
