/*
 * Binds the first password-recovery layout: phone and code EditTexts plus the send-code and next
 * buttons. A single OnClickListener arrives through setClick, or through setVariable with
 * BR.click; it sets dirty bit 0x1 and schedules a rebind. executeBindings then puts that same
 * listener on both buttons, so the listener has to tell them apart itself, for example by view id.
 * The EditTexts are not bound, and the caller reads them through the public fields.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.hope.BR;

/**
 * First password-recovery step. One listener serves the send-code and next buttons (ids
 * send_code, next).
 */
public class FBinderLose1 extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final EditText code;
    private final LinearLayout mboundView0;
    public final Button next;
    public final EditText phone;
    public final Button sendCode;
    private View.OnClickListener mClick;
    /**
     * Dirty bits: 0x1 click, 0x2 refresh.
     */
    private long mDirtyFlags = -1;

    public FBinderLose1(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots by binding-tag number: 0 root, 1 phone, 2 sendCode, 3 code, 4 next.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.code = (EditText) bindings[3];
        this.code.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next = (Button) bindings[4];
        this.next.setTag(null);
        this.phone = (EditText) bindings[1];
        this.phone.setTag(null);
        this.sendCode = (Button) bindings[2];
        this.sendCode.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the refresh bit 0x2, so the constructor's first pass gives both buttons
            // whatever mClick holds at that moment, which is null if setClick has not run yet.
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

    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // OR keeps a pending refresh bit; for example, flags of 0x2 plus this call give 0x3,
            // which is still one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than BR.click return false; a value of another type fails the cast with
        // ClassCastException.
        switch (variableId) {
            case BR.click:
                setClick((View.OnClickListener) variable);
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
            // The snapshot and the reset happen together under the lock, so a setClick racing the
            // pass raises a new bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the listener once guarantees both buttons get the same instance, even if mClick
        // changes during the pass.
        android.view.View.OnClickListener clickClick = mClick;
        // Either bit reapplies the listener, including a null one.
        if ((dirtyFlags & 0x3L) != 0) {

            this.next.setOnClickListener(clickClick);
            this.sendCode.setOnClickListener(clickClick);
        }
    }

    public static FBinderLose1 bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_lose1 layout tag.
        if (!"layout/fragment_lose1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderLose1(bindingComponent, view);
    }
}
