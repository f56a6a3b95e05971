/*
 * Binds the phone-binding form's single variable, a click listener, to the code button, the
 * protocol text and the submit button. setClick stores the listener and sets dirty bit 0x1,
 * invalidateAll sets 0x2, and executeBindings applies the listener when either bit is set. The
 * mobile and code inputs are looked up by id only and get nothing from this binding.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.app.hope.R;

public class FBinderBindPhone extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button code;
    @NonNull
    public final EditText codeValue;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final EditText mobile;
    @NonNull
    public final TextView protocol;
    @NonNull
    public final Button submit;
    /**
     * 0x1 marks a new listener and 0x2 a full invalidate. The constructor's invalidateAll replaces
     * the initial all-ones value with 0x2.
     */
    private long mDirtyFlags = -1L;
    private android.view.View.OnClickListener mClick;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mobile, 4);
        sViewsWithIds.put(R.id.code_value, 5);
    }

    public FBinderBindPhone(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 to 3 are tagged views (layout, code, submit, protocol), and 4 and 5 are the
        // two EditTexts from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.code = (Button) bindings[1];
        this.code.setTag(null);
        this.codeValue = (EditText) bindings[5];
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.mobile = (EditText) bindings[4];
        this.protocol = (TextView) bindings[3];
        this.protocol.setTag(null);
        this.submit = (Button) bindings[2];
        this.submit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites any pending 0x1, but 0x2 still passes the 0x3 check, so the listener
                // is reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null is accepted, and on the next pass it removes the listener from all three views.
     */
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case com.app.hope.BR.click:
                setClick((android.view.View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the same lock the setter uses, so a setClick during
            // the pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = mClick;

        if ((dirtyFlags & 0x3L) != 0) {

            // Both 0x1 and 0x2 lead here, so a first bind with no listener set passes null to all
            // three views.
            this.code.setOnClickListener(click);
            this.protocol.setOnClickListener(click);
            this.submit.setOnClickListener(click);
        }
    }
    @NonNull
    public static FBinderBindPhone bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the bind-phone layout tag throws RuntimeException.
        if (!"layout/fragment_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderBindPhone(bindingComponent, view);
    }
}
