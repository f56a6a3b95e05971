/*
 * Binds one Like to an avatar image, four text views and two buttons. setClick and setData store
 * the value, set their dirty bit, notify the property and ask for a rebind. executeBindings later
 * takes and clears the bits under the lock and touches only the views whose inputs changed. The
 * constructor's invalidateAll sets the refresh bit, which both masks cover, so the first pass
 * writes the texts, the image and the listeners together.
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
import com.app.hope.adapter.BindingAttrAdapter;
import com.app.hope.model.Like;
import com.app.hope.utils.BindingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows one Like (avatar, name, organisation, position, address). One listener serves the like
 * and close buttons (ids like, close).
 */
public class FBinderDianZhan extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final SimpleDraweeView avatar;
    public final Button close;
    public final Button like;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private View.OnClickListener mClick;
    /**
     * Its fields are copied out only during executeBindings, so edits to the same Like after
     * setData show only after another setData or invalidateAll.
     */
    private Like mData;
    /**
     * Dirty bits: 0x1 click, 0x2 data, 0x4 refresh.
     */
    private long mDirtyFlags = -1;

    public FBinderDianZhan(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.close = (Button) bindings[7];
        this.close.setTag(null);
        this.like = (Button) bindings[6];
        this.like.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * The setters only queue work: several calls before the next frame collapse into one pass, and
     * executePendingBindings runs that pass at once.
     */
    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    public void setData(Like data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Unknown ids return false, so a caller can tell the variable is not part of this layout; an
     * object of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.click:
                setClick((View.OnClickListener) variable);
                return true;
            case BR.data:
                setData((Like) variable);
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
            // Copying and clearing under the lock means a setter called during this pass sets
            // fresh bits, which trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickClick = mClick;
        com.app.hope.model.Like data = mData;
        java.lang.String dataAvatar = null;
        java.lang.String dataRealname = null;
        java.lang.String dataOrganize = null;
        java.lang.String dataPosition = null;
        java.lang.String dataProvince = null;
        java.lang.String dataCity = null;
        java.lang.String dataAddress = null;

        // 0x6 is the data bit or refresh. With null data every text stays null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (data != null) {
                    dataAvatar = data.avatar;
                    dataRealname = data.realname;
                    dataOrganize = data.organize;
                    dataPosition = data.position;
                    dataProvince = data.province;
                    dataCity = data.city;
                }
                // Runs even when data is null, with both parts null, so the address view is
                // rewritten on every data change.
                dataAddress = BindingUtils.getAddress(dataProvince, dataCity);
        }
        // 0x5 is the click bit or refresh.
        if ((dirtyFlags & 0x5L) != 0) {

            // Both buttons get the same listener, which tells them apart by view id; a null
            // listener removes the earlier one.
            this.close.setOnClickListener(clickClick);
            this.like.setOnClickListener(clickClick);
        }
        // Example: after only setData the flags are 0x2, so 0x2 & 0x6 is nonzero and 0x2 & 0x5 is
        // zero; the views are refreshed and the listeners are left as they were.
        if ((dirtyFlags & 0x6L) != 0) {

            // loadImage skips a null or empty url, so a Like without an avatar leaves the previous
            // image in place while the texts are replaced.
            BindingAttrAdapter.loadImage(this.avatar, dataAvatar);
            TextViewBindingAdapter.setText(this.mboundView2, dataRealname);
            TextViewBindingAdapter.setText(this.mboundView3, dataOrganize);
            TextViewBindingAdapter.setText(this.mboundView4, dataPosition);
            TextViewBindingAdapter.setText(this.mboundView5, dataAddress);
        }
    }

    public static FBinderDianZhan bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_dianzhan layout tag.
        if (!"layout/fragment_dianzhan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderDianZhan(bindingComponent, view);
    }
}
