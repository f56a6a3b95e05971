/*
 * Binds the fragment_set layout, whose root is a LinearLayoutCompat exposed as layout. Seven views
 * (phone, email, password, update, feedback, recommend and exit) share one click listener. Four
 * more views found by id are the phone, email and version value texts and the pushMsg switch. They
 * are exposed as fields but never written by executeBindings. setClick sets dirty bit 0x1 and
 * requests a rebind. executeBindings snapshots and clears the flags under the lock and reapplies
 * the listener when bit 0x1 or 0x2 is set. The constructor's invalidateAll guarantees one such
 * pass.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.app.hope.R;

public class FBinderSet extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings-array slots 8–11 for views that have no binding tag; slots 0–7 are
     * filled from tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout email;
    public final TextView emailValue;
    public final Button exit;
    public final RelativeLayout feedback;
    public final LinearLayoutCompat layout;
    public final RelativeLayout password;
    public final RelativeLayout phone;
    public final TextView phoneValue;
    public final Switch pushMsg;
    public final RelativeLayout recommend;
    public final RelativeLayout update;
    public final TextView versionValue;
    // variables
    private View.OnClickListener mClick;
    private long mDirtyFlags = -1L;

    static {
        // These four slots hold views that code outside this binding updates; no binding
        // expression touches them.
        sViewsWithIds.put(R.id.phone_value, 8);
        sViewsWithIds.put(R.id.email_value, 9);
        sViewsWithIds.put(R.id.version_value, 10);
        sViewsWithIds.put(R.id.push_msg, 11);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
    
        // With only setClick called, flags are 0x1 and 0x1 & 0x3 = 1. After invalidateAll they are
        // 0x2 and 0x2 & 0x3 = 2. Both cases reattach all seven listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.email.setOnClickListener(click);
            this.exit.setOnClickListener(click);
            this.feedback.setOnClickListener(click);
            this.password.setOnClickListener(click);
            this.phone.setOnClickListener(click);
            this.recommend.setOnClickListener(click);
            this.update.setOnClickListener(click);
        }
    }

    public FBinderSet(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots: the root at 0, the seven clickable views at 1–7, and the id-mapped views at
        // 8–11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.email = (RelativeLayout) bindings[2];
        this.email.setTag(null);
        this.emailValue = (TextView) bindings[9];
        this.exit = (Button) bindings[7];
        this.exit.setTag(null);
        this.feedback = (RelativeLayout) bindings[5];
        this.feedback.setTag(null);
        this.layout = (LinearLayoutCompat) bindings[0];
        this.layout.setTag(null);
        this.password = (RelativeLayout) bindings[3];
        this.password.setTag(null);
        this.phone = (RelativeLayout) bindings[1];
        this.phone.setTag(null);
        this.phoneValue = (TextView) bindings[8];
        // The switch is given no listener here, so its toggles are seen only by code that
        // registers on this field itself.
        this.pushMsg = (Switch) bindings[11];
        this.recommend = (RelativeLayout) bindings[6];
        this.recommend.setTag(null);
        this.update = (RelativeLayout) bindings[4];
        this.update.setTag(null);
        this.versionValue = (TextView) bindings[10];
        setRootTag(root);
        // Marks invalidate-all and schedules the first pass, so views get the listener (or null)
        // even if setClick is never called.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2. Any pending 0x1 is dropped, but 0x2 still matches
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setClick(View.OnClickListener Click) {
        // Only the flag change is locked; the field write happens before it.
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
            // Any id other than BR.click returns false and leaves this binding unchanged.
            case com.app.hope.BR.click:
                setClick((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (the constructor passes 0), so this never requests
        // a rebind.
        return false;
    }

    public static FBinderSet bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects a root that was not inflated from this layout; a null tag fails
        // too.
        if (!"layout/fragment_set_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderSet(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
