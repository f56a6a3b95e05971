/*
 * Binds a child-profile layout of 20 views to three variables: an avatar string, a Baby model and
 * one click listener. Each setter stores its value, sets a bit in mDirtyFlags (0x1 data, 0x2
 * avatar, 0x4 click) and requests a rebind. The bit 0x8 stands for everything. executeBindings
 * later takes and clears the flags under the lock and writes only the views those bits cover. The
 * Baby is registered as observed field 0, so its change notifications come back through
 * onFieldChange and set the data bit again. The constructor ends with invalidateAll, so the first
 * pass fills every view.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hope.adapter.BindingAttrAdapter;
import com.app.hope.model.Baby;
import com.app.hope.utils.BindingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class FBinderChildProfile extends ViewDataBinding {

    /**
     * With no included layouts and no id map, mapBindings finds each of the 20 views through its
     * binding tag in the layout.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final SimpleDraweeView avatar;
    public final TextView gender;
    public final LinearLayout layout;
    private final TextView mboundView10;
    private final TextView mboundView12;
    private final TextView mboundView14;
    private final TextView mboundView16;
    private final TextView mboundView18;
    private final TextView mboundView5;
    private final TextView mboundView8;
    public final TextView name;
    public final Button saveUpdate;
    public final RelativeLayout updateAvatar;
    public final RelativeLayout updateBabyNum;
    public final RelativeLayout updateBirthday;
    public final RelativeLayout updateEducator;
    public final RelativeLayout updateKindergarten;
    public final RelativeLayout updateKindergartenLevel;
    public final RelativeLayout updateLiving;
    public final RelativeLayout updateRegister;
    private String mAvatar;
    private View.OnClickListener mClick;
    private Baby mData;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x8 before
     * any pass runs.
     */
    private long mDirtyFlags = -1;

    public FBinderChildProfile(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields: only the Baby in slot 0, matching
        // updateRegistration(0, data) in setData.
        super(bindingComponent, root, 1);
        // The bindings array holds one slot per tagged view, 0 to 19. Each cast below must match
        // the view type at that slot in the layout, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view; the same is done for
        // every tagged view below.
        this.avatar.setTag(null);
        this.gender = (TextView) bindings[3];
        this.gender.setTag(null);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.saveUpdate = (Button) bindings[19];
        this.saveUpdate.setTag(null);
        this.updateAvatar = (RelativeLayout) bindings[6];
        this.updateAvatar.setTag(null);
        this.updateBabyNum = (RelativeLayout) bindings[7];
        this.updateBabyNum.setTag(null);
        this.updateBirthday = (RelativeLayout) bindings[4];
        this.updateBirthday.setTag(null);
        this.updateEducator = (RelativeLayout) bindings[9];
        this.updateEducator.setTag(null);
        this.updateKindergarten = (RelativeLayout) bindings[15];
        this.updateKindergarten.setTag(null);
        this.updateKindergartenLevel = (RelativeLayout) bindings[17];
        this.updateKindergartenLevel.setTag(null);
        this.updateLiving = (RelativeLayout) bindings[11];
        this.updateLiving.setTag(null);
        this.updateRegister = (RelativeLayout) bindings[13];
        this.updateRegister.setTag(null);
        // Attaches this binding to the root view. That attachment is the tag left on the root
        // after the per-view tags are cleared.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them. Every mask in executeBindings (0x9,
            // 0xa, 0xc) includes 0x8, so the next pass rewrites all bound views.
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

    /**
     * The view is not touched here. The new URL reaches the avatar only when the scheduled pass
     * sees bit 0x2.
     */
    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.app.hope.BR.avatar);
        super.requestRebind();
    }

    public void setData(Baby data) {
        // Moves the slot-0 change listener from the previous Baby to this one before the field is
        // replaced. This keeps the old object's later changes from marking this binding dirty.
        updateRegistration(0, data);
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.data);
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
        // Lets generic code set a variable by its BR id. The three known ids return true, and any
        // other id returns false without effect. A value of the wrong type throws
        // ClassCastException at the cast.
        switch (variableId) {
            case com.app.hope.BR.avatar:
                setAvatar((String) variable);
                return true;
            case com.app.hope.BR.data:
                setData((Baby) variable);
                return true;
            case com.app.hope.BR.click:
                setClick((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the only registered observable, the Baby; changes reported for any other slot
        // are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeData((Baby) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(Baby data, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the data dirty; other ids return false. Once the bit is set,
            // every Baby field is re-read anyway.
            case com.app.hope.BR._all:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside one lock means a setter that runs during this pass
        // adds its bit for the next pass instead of having it wiped. For example, after only
        // setClick the flags are 0x4: 0x4&0x9 and 0x4&0xa are 0, and 0x4&0xc is nonzero, so only
        // the listeners are reassigned.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataCity = null;
        java.lang.String dataHomeAddress = null;
        // The variables are read once into locals, without the lock, so the whole pass works from
        // one snapshot of mAvatar, mData and mClick.
        java.lang.String avatarAvatar = mAvatar;
        java.lang.String dataKindergarten = null;
        java.lang.String dataProvince = null;
        java.lang.String dataName = null;
        java.lang.String dataGender = null;
        java.lang.String dataEducator = null;
        java.lang.String dataKindergartenLevel = null;
        java.lang.String dataLivingAddress = null;
        Baby data = mData;
        java.lang.String dataGenderBaby = null;
        java.lang.String dataBirthday = null;
        java.lang.String dataLivingProvince = null;
        android.view.View.OnClickListener clickClick = mClick;
        java.lang.String dataBabyNum = null;
        java.lang.String dataLivingCity = null;

        // 0x9 means the data bit 0x1 or the full-refresh bit 0x8. With a null Baby every field
        // string stays null, and those nulls are what the BindingUtils calls and setText receive.
        if ((dirtyFlags & 0x9L) != 0) {


                if (data != null) {
                    // read data.city
                    dataCity = data.city;
                    // read data.kindergarten
                    dataKindergarten = data.kindergarten;
                    // read data.province
                    dataProvince = data.province;
                    // read data.name
                    dataName = data.name;
                    // read data.gender
                    dataGender = data.gender;
                    // read data.educator
                    dataEducator = data.educator;
                    // read data.kindergartenLevel
                    dataKindergartenLevel = data.kindergartenLevel;
                    // read data.birthday
                    dataBirthday = data.birthday;
                    // read data.living_province
                    dataLivingProvince = data.living_province;
                    // read data.babyNum
                    dataBabyNum = data.babyNum;
                    // read data.living_city
                    dataLivingCity = data.living_city;
                }


                // read BindingUtils.getAddress(dataProvince, dataCity)
                dataHomeAddress = BindingUtils.getAddress(dataProvince, dataCity);
                // read BindingUtils.getBabyGender(dataGender)
                dataGenderBaby = BindingUtils.getBabyGender(dataGender);
                // read BindingUtils.getAddress(dataLivingProvince, dataLivingCity)
                dataLivingAddress = BindingUtils.getAddress(dataLivingProvince, dataLivingCity);
        }
        // 0xa means the avatar bit 0x2 or 0x8, so a data-only change does not reload the image.
        if ((dirtyFlags & 0xaL) != 0) {

            BindingAttrAdapter.loadImage(this.avatar, avatarAvatar);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The same 0x9 mask as the read block above, so the computed strings are written only
            // in the pass that computed them.
            TextViewBindingAdapter.setText(this.gender, dataGenderBaby);
            TextViewBindingAdapter.setText(this.mboundView10, dataEducator);
            TextViewBindingAdapter.setText(this.mboundView12, dataLivingAddress);
            TextViewBindingAdapter.setText(this.mboundView14, dataHomeAddress);
            TextViewBindingAdapter.setText(this.mboundView16, dataKindergarten);
            TextViewBindingAdapter.setText(this.mboundView18, dataKindergartenLevel);
            TextViewBindingAdapter.setText(this.mboundView5, dataBirthday);
            TextViewBindingAdapter.setText(this.mboundView8, dataBabyNum);
            TextViewBindingAdapter.setText(this.name, dataName);
        }
        // 0xc means the click bit 0x4 or 0x8. One listener is shared by the save button and all
        // eight update rows, so it has to tell them apart by the clicked view.
        if ((dirtyFlags & 0xcL) != 0) {

            this.saveUpdate.setOnClickListener(clickClick);
            this.updateAvatar.setOnClickListener(clickClick);
            this.updateBabyNum.setOnClickListener(clickClick);
            this.updateBirthday.setOnClickListener(clickClick);
            this.updateEducator.setOnClickListener(clickClick);
            this.updateKindergarten.setOnClickListener(clickClick);
            this.updateKindergartenLevel.setOnClickListener(clickClick);
            this.updateLiving.setOnClickListener(clickClick);
            this.updateRegister.setOnClickListener(clickClick);
        }
    }

    public static FBinderChildProfile bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this layout string is accepted. Any other tag, including
        // null, throws before a binding is built.
        if (!"layout/fragment_child_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderChildProfile(bindingComponent, view);
    }
}
