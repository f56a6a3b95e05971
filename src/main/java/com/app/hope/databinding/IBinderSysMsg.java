/*
 * Fills one system message row from a SysMsg held in mData. setData or setVariable stores it,
 * raises bit 0x1 and requests a rebind, and executeBindings later writes the avatar image, three
 * texts and the picture. Images go through BindingAttrAdapter.loadImage with the sendavatar and
 * thumb fields, and texts go through TextViewBindingAdapter.setText. The five views are exposed to
 * callers, but the binding rewrites all of them on every pass where bit 0x1 or 0x2 is set.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.BR;
import com.app.hope.adapter.BindingAttrAdapter;
import com.app.hope.model.SysMsg;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One system message row: sender avatar, title, time, text and an optional picture, hidden when
 * the message has none.
 */
public class IBinderSysMsg extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final SimpleDraweeView avatar;
    public final TextView title;
    public final TextView time;
    public final TextView content;
    public final SimpleDraweeView thumb;
    private SysMsg mData;
    /**
     * Dirty bits: 0x1 data, 0x2 refresh.
     */
    private long mDirtyFlags = -1;

    public IBinderSysMsg(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six views come back in tag order: the root at 0, then avatar, title, time, content and
        // thumb at 1 to 5, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.time = (TextView) bindings[3];
        this.time.setTag(null);
        this.content = (TextView) bindings[4];
        this.content.setTag(null);
        this.thumb = (SimpleDraweeView) bindings[5];
        this.thumb.setTag(null);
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

    public void setData(SysMsg data) {
        // Stored by reference; later edits to the SysMsg's fields show only after another setData
        // or invalidateAll, since onFieldChange tracks nothing.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.data:
                // A value that is not a SysMsg throws ClassCastException; null is accepted and
                // blanks the texts on the next pass.
                setData((SysMsg) variable);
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
        SysMsg data = mData;
        if ((dirtyFlags & 0x3L) != 0) {
            // The picture URL is read once so the visibility test and the load use the same value.
            String thumbUrl = data != null ? data.thumb : null;
            BindingAttrAdapter.loadImage(this.avatar, data != null ? data.sendavatar : null);
            TextViewBindingAdapter.setText(this.title, data != null ? data.title : null);
            TextViewBindingAdapter.setText(this.time, data != null ? data.time : null);
            TextViewBindingAdapter.setText(this.content, data != null ? data.content : null);
            // isEmpty is true for null and for "", so a message without a picture, or a null
            // message, hides the thumb view; GONE also frees its space in the layout.
            this.thumb.setVisibility(TextUtils.isEmpty(thumbUrl) ? View.GONE : View.VISIBLE);
            // loadImage is still called when the view is hidden, with the same URL, which may be
            // null.
            BindingAttrAdapter.loadImage(this.thumb, thumbUrl);
        }
    }

    public static IBinderSysMsg bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_sysmsg_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IBinderSysMsg(bindingComponent, view);
    }
}
