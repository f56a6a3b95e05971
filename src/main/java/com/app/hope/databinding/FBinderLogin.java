/*
 * Binds a login form to one click listener, stored under the variable id BR.clcik and set on both
 * the login button and the forgot-password text. The phone and password inputs are found by the
 * ids tel and tel_psw and exposed for reading. setClcik marks bit 0x1; invalidateAll marks 0x2.
 * Either bit makes executeBindings reassign the listener on both views.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.R;

public class FBinderLogin extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps tel to slot 3 (the phone field) and tel_psw to slot 4 (the password field); slots 0 to
     * 2 come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tel, 3);
        sViewsWithIds.put(R.id.tel_psw, 4);
    }

    public final Button login;
    public final TextView losePassword;
    private final LinearLayout mboundView0;
    public final EditText password;
    public final EditText phone;
    private View.OnClickListener mClcik;
    private long mDirtyFlags = -1;

    public FBinderLogin(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 the root, 1 the forgot-password text, 2 the login button, 3 and 4 the
        // inputs.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.login = (Button) bindings[2];
        this.login.setTag(null);
        this.losePassword = (TextView) bindings[1];
        this.losePassword.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.password = (EditText) bindings[4];
        this.phone = (EditText) bindings[3];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit, included in the 0x3 mask, so the first pass sets the
            // listener even when it is still null.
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

    public void setClcik(View.OnClickListener clcik) {
        this.mClcik = clcik;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.clcik);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.clcik is matched. Passing BR.click, which other bindings accept, returns false
        // here and sets nothing.
        switch (variableId) {
            case com.app.hope.BR.clcik:
                setClcik((View.OnClickListener) variable);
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
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clcikClcik = mClcik;
        // A single shared listener serves both clickable views, so it has to tell the login button
        // from the forgot-password text by the clicked view.
        if ((dirtyFlags & 0x3L) != 0) {

            this.login.setOnClickListener(clcikClcik);
            this.losePassword.setOnClickListener(clcikClcik);
        }
    }

    public static FBinderLogin bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact layout tag, or with a null tag, throws instead of being bound.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderLogin(bindingComponent, view);
    }
}
