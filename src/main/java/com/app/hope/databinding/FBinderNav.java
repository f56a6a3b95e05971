/*
 * Binds the start screen: a root LinearLayout and three public buttons, btnStart, btnRegist and
 * btnLook. One OnClickListener, given through setClick or through setVariable with BR.click, sets
 * dirty bit 0x1 and schedules a rebind. executeBindings then puts that one listener on all three
 * buttons, so the listener has to tell them apart itself. invalidateAll sets refresh bit 0x2,
 * which the same mask covers.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.hope.BR;

/**
 * Start screen buttons (ids btn_start, btn_regist, btn_look) sharing one listener. The fragment
 * finds the photo-wall slots avatarView0..17 by id itself.
 */
public class FBinderNav extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final Button btnLook;
    public final Button btnRegist;
    public final Button btnStart;
    private final LinearLayout mboundView0;
    private View.OnClickListener mClick;
    /**
     * Dirty bits: 0x1 click, 0x2 refresh.
     */
    private long mDirtyFlags = -1;

    public FBinderNav(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots by binding-tag number: 0 root, 1 btnStart, 2 btnRegist, 3 btnLook.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnLook = (Button) bindings[3];
        this.btnLook.setTag(null);
        this.btnRegist = (Button) bindings[2];
        this.btnRegist.setTag(null);
        this.btnStart = (Button) bindings[1];
        this.btnStart.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the refresh bit only, so the first pass assigns mClick to each button, and
            // mClick is null before any setClick.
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
        // If refresh is still pending, the flags become 0x3, which is still one pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a value that is not an OnClickListener fails the cast.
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
            // The snapshot and the zeroing happen together under the lock, so a concurrent
            // setClick leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the listener once guarantees all three buttons receive the same instance.
        android.view.View.OnClickListener clickClick = mClick;
        // Either bit reapplies the listener, including a null one.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnLook.setOnClickListener(clickClick);
            this.btnRegist.setOnClickListener(clickClick);
            this.btnStart.setOnClickListener(clickClick);
        }
    }

    public static FBinderNav bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_nav layout tag.
        if (!"layout/fragment_nav_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderNav(bindingComponent, view);
    }
}
