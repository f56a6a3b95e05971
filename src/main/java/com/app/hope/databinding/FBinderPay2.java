/*
 * Gives code typed access to the views of the fragment_pay2 layout. bind accepts only a root
 * tagged for that layout. The constructor fills an eight-slot array through mapBindings, copies
 * the slots into public fields, tags the root and calls invalidateAll. No variables or observed
 * fields exist, so setVariable and onFieldChange always return false. executeBindings only resets
 * the dirty flags.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.app.hope.R;

public class FBinderPay2 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 1 to 7 by view id. Slot 0 is the root and is not listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView goodName;
    public final TextView goodNote;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.parent_name, 1);
        sViewsWithIds.put(R.id.parent_contact, 2);
        sViewsWithIds.put(R.id.good_name, 3);
        sViewsWithIds.put(R.id.good_note, 4);
        sViewsWithIds.put(R.id.pay_wx, 5);
        sViewsWithIds.put(R.id.pay_wx_radio, 6);
        sViewsWithIds.put(R.id.pay_button, 7);
    }

    public final LinearLayout layout;
    public final TextView parentContact;
    public final TextView parentName;
    public final Button payButton;
    public final RelativeLayout payWx;
    public final RadioButton payWxRadio;

    /**
     * A pass has nothing to apply, so it only zeroes the flags under the lock. That is what turns
     * hasPendingBindings false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FBinderPay2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots in all: index 0 for the root and indexes 1 to 7 for the id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.goodName = (TextView) bindings[3];
        this.goodNote = (TextView) bindings[4];
        this.layout = (LinearLayout) bindings[0];
        // Only the root has its tag cleared here, because every other view is found by id.
        // setRootTag then replaces the root's tag.
        this.layout.setTag(null);
        this.parentContact = (TextView) bindings[2];
        this.parentName = (TextView) bindings[1];
        this.payButton = (Button) bindings[7];
        this.payWx = (RelativeLayout) bindings[5];
        this.payWxRadio = (RadioButton) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public static FBinderPay2 bind(View view, DataBindingComponent bindingComponent) {
        // Anything but this exact tag, null included, falls through to the exception, so the
        // caller must pass the root of fragment_pay2.
        if ("layout/fragment_pay2_0".equals(view.getTag())) {
            return new FBinderPay2(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
