/*
 * Binds the home page: the avatar, a private name TextView, the notice text and the test, report
 * and user buttons. Two variables feed it: setBabyName stores a string under dirty bit 0x1, and
 * setClick stores a listener under bit 0x2. Each setter also notifies property listeners and
 * requests a rebind. executeBindings splits the work by mask, so a name change touches only the
 * text and a listener change only the buttons, while the refresh bit 0x4 from invalidateAll runs
 * both. The caller handles the avatar and notice through their public fields.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.BR;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Home page: baby avatar and name, the notice bar and the test, report and user buttons. The click
 * variable goes to the three buttons only; the fragment gives the avatar its own listener, which
 * a first pass with a null click would otherwise clear.
 */
public class FBinderMain extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final SimpleDraweeView avatar;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    public final TextView notice;
    public final Button report;
    public final Button test;
    public final Button user;
    private String mBabyName;
    private View.OnClickListener mClick;
    /**
     * Dirty bits: 0x1 babyName, 0x2 click, 0x4 refresh.
     */
    private long mDirtyFlags = -1;

    public FBinderMain(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots by binding-tag number: 0 root, 1 avatar, 2 name text, 3 notice, 4 test, 5
        // report, 6 user.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.notice = (TextView) bindings[3];
        this.notice.setTag(null);
        this.report = (Button) bindings[5];
        this.report.setTag(null);
        this.test = (Button) bindings[4];
        this.test.setTag(null);
        this.user = (Button) bindings[6];
        this.user.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the refresh bit 0x4, which both masks in executeBindings include. The
            // first pass therefore sets the name (null until setBabyName runs) and the listeners
            // (null until setClick runs).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setBabyName(String babyName) {
        this.mBabyName = babyName;
        synchronized (this) {
            // For example, with refresh 0x4 still pending this gives 0x5, and one pass then
            // applies both the name and the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.babyName);
        super.requestRebind();
    }

    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Unknown ids return false; a value of the wrong type makes the casts throw
            // ClassCastException.
            case BR.babyName:
                setBabyName((String) variable);
                return true;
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
            // Taking and zeroing the flags together lets a setter running mid-pass schedule
            // another pass instead of having its bit wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so both checks below work on one consistent snapshot.
        java.lang.String babyNameBabyName = mBabyName;
        android.view.View.OnClickListener clickClick = mClick;
        // 0x5 is the babyName bit or refresh.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, babyNameBabyName);
        }
        // 0x6 is the click bit or refresh.
        if ((dirtyFlags & 0x6L) != 0) {

            this.report.setOnClickListener(clickClick);
            this.test.setOnClickListener(clickClick);
            this.user.setOnClickListener(clickClick);
        }
    }

    public static FBinderMain bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_home_page layout tag.
        if (!"layout/fragment_home_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderMain(bindingComponent, view);
    }
}
