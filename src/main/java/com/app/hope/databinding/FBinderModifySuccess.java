/*
 * Binds the modify-success layout: a private hint TextView and a public value TextView. setHint,
 * or setVariable with BR.hint, stores the string, sets bit 0x1, notifies property listeners and
 * requests a rebind. executeBindings then writes the stored string into the hint view.
 * invalidateAll sets bit 0x2, which also rewrites the hint, so the first pass after construction
 * shows mHint as it is then, null if setHint has not run.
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
 * Binds the hint text. The fragment writes the new value into value itself.
 */
public class FBinderModifySuccess extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    public final TextView value;
    private String mHint;
    /**
     * Dirty bits: 0x1 hint, 0x2 refresh.
     */
    private long mDirtyFlags = -1;

    public FBinderModifySuccess(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots by binding-tag number: 0 root, 1 hint text, 2 value.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.value = (TextView) bindings[2];
        this.value.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setHint(String hint) {
        this.mHint = hint;
        synchronized (this) {
            // OR keeps a pending refresh bit; for example, 0x2 plus this gives 0x3, and one pass
            // covers both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hint);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // BR.hint is the only accepted id; a value that is not a String fails the cast.
            case BR.hint:
                setHint((String) variable);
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
            // Copying and resetting under the lock means a setHint during the pass gets its own
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hintHint = mHint;
        // 0x3 means either the hint bit or refresh; either one rewrites the hint from the current
        // mHint.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, hintHint);
        }
    }

    public static FBinderModifySuccess bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_modify_success layout tag.
        if (!"layout/fragment_modify_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderModifySuccess(bindingComponent, view);
    }
}
