/*
 * Binds the fragment_user_center layout to three variables: a User (parent), a Baby and one click
 * listener. Each variable has its own dirty bit: 0x1 parent, 0x2 baby, 0x4 click. Bit 0x8 means
 * invalidate-all. executeBindings refreshes only the views tied to the set bits. The User and Baby
 * are registered as observables in local slots 0 and 1. A whole-object change on either reaches
 * onFieldChange, which sets that object's bit so the next pass redraws its views. Text values pass
 * through BindingUtils helpers, and the avatar image is loaded through BindingAttrAdapter.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hope.BR;
import com.app.hope.R;
import com.app.hope.model.Baby;
import com.app.hope.model.User;
import com.facebook.drawee.view.SimpleDraweeView;

public class FBinderUser extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds a single entry, banner_bottom at slot 14; every other view is found by its binding
     * tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout aboutStone;
    public final SimpleDraweeView avatar;
    public final LinearLayout bannerBottom;
    public final RelativeLayout child;
    public final RelativeLayout community;
    public final RelativeLayout contactUs;
    public final TextView experience;
    public final LinearLayout layout;
    public final TextView level;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    public final RelativeLayout myOrder;
    public final TextView name;
    public final RelativeLayout set;
    // variables
    private User mParent;
    private View.OnClickListener mClick;
    private Baby mBaby;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.banner_bottom, 14);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null strings, exp 0) are what the helpers receive when the matching
        // object is null.
        java.lang.String stoneParent = null;
        java.lang.String avatarBaby = null;
        int expParent = 0;
        java.lang.String accountRemainParent = null;
        java.lang.String stoneLr = null;
        java.lang.String beanLr = null;
        java.lang.String expText = null;
        java.lang.String accountRemainLr = null;
        java.lang.String babyParentName = null;
        com.app.hope.model.User parent = mParent;
        java.lang.String nameBaby = null;
        java.lang.String levelParent = null;
        java.lang.String beanParent = null;
        android.view.View.OnClickListener click = mClick;
        com.app.hope.model.Baby baby = mBaby;

    
        // 0x9 is parent (0x1) plus invalidate-all (0x8). If the parent is null, every field stays
        // at its default, so getLR gets null and getExp gets 0.
        if ((dirtyFlags & 0x9L) != 0) {

                if (parent != null) {
                    // read parent.stone
                    stoneParent = parent.stone;
                    // read parent.exp
                    expParent = parent.exp;
                    // read parent.accountRemain
                    accountRemainParent = parent.accountRemain;
                    // read parent.level
                    levelParent = parent.level;
                    // read parent.bean
                    beanParent = parent.bean;
                }
            // Each value is formatted here, before any view is touched; the matching setText calls
            // follow further down under the same mask.
            stoneLr = com.app.hope.utils.BindingUtils.getLR(stoneParent);
            expText = com.app.hope.utils.BindingUtils.getExp(expParent);
            accountRemainLr = com.app.hope.utils.BindingUtils.getLR(accountRemainParent);
            beanLr = com.app.hope.utils.BindingUtils.getLR(beanParent);
        }
        // 0xa is baby (0x2) plus invalidate-all. For example, after only setBaby the flags are
        // 0x2: 0x2 & 0x9 = 0 and 0x2 & 0xc = 0, so only the avatar and name blocks run.
        if ((dirtyFlags & 0xaL) != 0) {



                if (baby != null) {
                    // read baby.avatar
                    avatarBaby = baby.avatar;

                    // read baby.name
                    nameBaby = baby.name;
                }
            // Runs even when baby is null, so getBabyParent then receives null.
            babyParentName = com.app.hope.utils.BindingUtils.getBabyParent(nameBaby);
        }
        // 0xc is click (0x4) plus invalidate-all. All six rows share the listener, which may be
        // null.
        if ((dirtyFlags & 0xcL) != 0) {
            this.aboutStone.setOnClickListener(click);
            this.child.setOnClickListener(click);
            this.community.setOnClickListener(click);
            this.contactUs.setOnClickListener(click);
            this.myOrder.setOnClickListener(click);
            this.set.setOnClickListener(click);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The avatar URL may be null here when no baby is set; loadImage is called regardless.
            com.app.hope.adapter.BindingAttrAdapter.loadImage(this.avatar, avatarBaby);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, babyParentName);
        }
        // Applies the values computed in the 0x9 block; mboundView5, 6 and 7 show the bean, stone
        // and account-remain figures.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.experience, expText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.level, levelParent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, beanLr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, stoneLr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, accountRemainLr);
        }
    }

    public FBinderUser(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observable slots: slot 0 for the parent, slot 1 for the baby.
        super(bindingComponent, root, 2);
        // 15 slots: 0–13 from tagged views and 14 from banner_bottom's id.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.aboutStone = (RelativeLayout) bindings[12];
        this.aboutStone.setTag(null);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        // The only id-mapped view; its tag is left in place and no binding writes to it.
        this.bannerBottom = (LinearLayout) bindings[14];
        this.child = (RelativeLayout) bindings[8];
        this.child.setTag(null);
        this.community = (RelativeLayout) bindings[10];
        this.community.setTag(null);
        this.contactUs = (RelativeLayout) bindings[11];
        this.contactUs.setTag(null);
        this.experience = (TextView) bindings[4];
        this.experience.setTag(null);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.level = (TextView) bindings[3];
        this.level.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.myOrder = (RelativeLayout) bindings[9];
        this.myOrder.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.set = (RelativeLayout) bindings[13];
        this.set.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in all three masks (0x9, 0xa, 0xc). So overwriting any pending bits
                // still refreshes every view group.
                mDirtyFlags = 0x8L;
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

    public void setParent(User Parent) {
        // Moves the slot-0 change listener from the previous User to this one, so later
        // notifications come from the current object.
        updateRegistration(0, Parent);
        this.mParent = Parent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.parent);
        super.requestRebind();
    }
    public void setClick(View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setBaby(Baby Baby) {
        // Same for slot 1 with the Baby. It is done before the field write, as in setParent.
        updateRegistration(1, Baby);
        this.mBaby = Baby;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.baby);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known id goes to its typed setter. A value of the wrong type fails the cast with
        // ClassCastException, and unknown ids return false.
        switch (variableId) {
            case BR.parent:
                setParent((User) variable);
                return true;
            case BR.click:
                setClick((View.OnClickListener) variable);
                return true;
            case BR.baby:
                setBaby((Baby) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for User, 1 for Baby.
        switch (localFieldId) {
            case 0 :
                return onChangeParent((User) object, fieldId);
            case 1 :
                return onChangeBaby((Baby) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParent(User ParentObj, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification (BR._all) marks the parent dirty; true tells the
            // base class to request a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Changes to a single property return false, so they leave the views as they are.
        return false;
    }
    private boolean onChangeBaby(Baby BabyObj, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Sets the baby bit, so the next pass reruns the avatar and name blocks
                        // through the 0xa mask.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public static FBinderUser bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; otherwise, or with a null tag, the call throws.
        if (!"layout/fragment_user_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderUser(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): parent
        flag 1 (0x2L): baby
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
