/*
 * Binds a community screen to an avatar string, a display name and a click listener, with no
 * observable models. Setters mark bits 0x1 (avatar), 0x2 (name) and 0x4 (click) in mDirtyFlags and
 * request a rebind. The bit 0x8 covers everything. executeBindings snapshots and clears the flags,
 * then loads the image, sets the listener on three rows and shows the name after passing it
 * through BindingUtils.getBabyParent. The bit layout differs from the child-profile binding: here
 * the avatar is 0x1.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hope.adapter.BindingAttrAdapter;
import com.app.hope.utils.BindingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class FBinderCommunity extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout addInviteCode;
    public final SimpleDraweeView avatar;
    public final LinearLayout layout;
    public final RelativeLayout myInviteCode;
    public final RelativeLayout myJoinCode;
    public final TextView name;
    private String mAvatar;
    private View.OnClickListener mClick;
    private String mName;
    private long mDirtyFlags = -1;

    public FBinderCommunity(DataBindingComponent bindingComponent, View root) {
        // 0 observed local fields: none of the variables is watched for changes, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Six tagged views fill slots 0 to 5; no views are located by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addInviteCode = (RelativeLayout) bindings[5];
        this.addInviteCode.setTag(null);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.myInviteCode = (RelativeLayout) bindings[3];
        this.myInviteCode.setTag(null);
        this.myJoinCode = (RelativeLayout) bindings[4];
        this.myJoinCode.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x8, which every mask in executeBindings (0xa, 0xc, 0x9) includes, so the
            // first pass writes all views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.avatar);
        super.requestRebind();
    }

    /**
     * Stores the raw name. The conversion through getBabyParent happens only in the next binding
     * pass.
     */
    public void setName(String name) {
        this.mName = name;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.app.hope.BR.name);
        super.requestRebind();
    }

    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the avatar, name and click ids and returns false for any other id, such as
        // BR.data.
        switch (variableId) {
            case com.app.hope.BR.avatar:
                setAvatar((String) variable);
                return true;
            case com.app.hope.BR.name:
                setName((String) variable);
                return true;
            case com.app.hope.BR.click:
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
        // Takes and clears the flags under the lock, so a setter running during the pass sets its
        // bit for the next pass. For example, setName alone gives 0x2: 0x2&0xa is nonzero and the
        // other masks give 0, so only the name text is rewritten.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String avatarAvatar = mAvatar;
        java.lang.String nameName = mName;
        android.view.View.OnClickListener clickClick = mClick;
        java.lang.String nameNameBabyParent = null;

        if ((dirtyFlags & 0xaL) != 0) {


                // read BindingUtils.getBabyParent(nameName)
                nameNameBabyParent = BindingUtils.getBabyParent(nameName);
        }
        // 0xc means click or full refresh; the same listener serves all three code rows.
        if ((dirtyFlags & 0xcL) != 0) {

            this.addInviteCode.setOnClickListener(clickClick);
            this.myInviteCode.setOnClickListener(clickClick);
            this.myJoinCode.setOnClickListener(clickClick);
        }
        // 0x9 means the avatar bit 0x1 or 0x8.
        if ((dirtyFlags & 0x9L) != 0) {

            BindingAttrAdapter.loadImage(this.avatar, avatarAvatar);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.name, nameNameBabyParent);
        }
    }

    public static FBinderCommunity bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this exact layout string, or is null, throws instead of being
        // bound.
        if (!"layout/fragment_community_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderCommunity(bindingComponent, view);
    }
}
