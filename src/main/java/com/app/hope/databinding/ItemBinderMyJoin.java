/*
 * Fills one joined-group row from an InviteGroup held in mData. setData or setVariable stores it,
 * raises bit 0x1 and requests a rebind, and executeBindings copies four string fields into four
 * private text views. The title goes in unchanged, and the invite code, sponsor and education each
 * follow a fixed label built by the label helper. Because the views are private, callers update
 * the row only through the data variable.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.BR;
import com.app.hope.model.InviteGroup;

/**
 * One joined group: title, invite code, sponsor and education, each after its label.
 */
public class ItemBinderMyJoin extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private InviteGroup mData;
    /**
     * Dirty bits: 0x1 data, 0x2 refresh.
     */
    private long mDirtyFlags = -1;

    public ItemBinderMyJoin(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five views come back in tag order: the LinearLayout root at 0 and the four text views at
        // 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Refresh bit 0x2 alone passes the 0x3 test, so the first pass, with mData still null,
            // writes the three bare labels and an empty title.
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

    public void setData(InviteGroup data) {
        // Kept by reference; changes to the group's fields afterwards show only after another
        // setData or invalidateAll, since no field is observed.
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
                // A value of another type throws ClassCastException; null is accepted and resets
                // the row to bare labels.
                setData((InviteGroup) variable);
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
            // Reading and zeroing the bits in one lock keeps a setData made during this pass from
            // being lost: it raises a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.hope.model.InviteGroup data = mData;
        java.lang.String dataTitle = null;
        java.lang.String dataInviteCode = null;
        java.lang.String dataSponsor = null;
        java.lang.String dataEducation = null;

        // Either bit refreshes all four texts. A null field shows its label only.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    dataTitle = data.title;
                    dataInviteCode = data.inviteCode;
                    dataSponsor = data.sponsor;
                    dataEducation = data.education;
                }
            TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
            // Example: an invite code of "A1B2" gives "加入码：A1B2", while a null code gives "加入码：".
            TextViewBindingAdapter.setText(this.mboundView2, label("加入码：", dataInviteCode));
            TextViewBindingAdapter.setText(this.mboundView3, label("主办方：", dataSponsor));
            TextViewBindingAdapter.setText(this.mboundView4, label("教育机构：", dataEducation));
        }
    }

    private static String label(String label, String value) {
        // A null value returns the label unchanged, and an empty string does the same, since the
        // label plus "" is the label.
        return value == null ? label : label + value;
    }

    public static ItemBinderMyJoin bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the item_my_join_item layout tag.
        if (!"layout/item_my_join_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBinderMyJoin(bindingComponent, view);
    }
}
