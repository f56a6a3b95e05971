/*
 * Fills one order row from an OrderList held in mData. setData or setVariable stores the object,
 * raises bit 0x1 and requests a rebind, and executeBindings later copies seven of its string
 * fields into five text views. The product name goes in unchanged, while the order number, the two
 * times and the three payment amounts each get a fixed label through the label helper, with the
 * three amounts sharing one view. The five views are private, so callers change the row only
 * through the data variable.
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
import com.app.hope.model.OrderList;

/**
 * One order row: product name, order number, both times and what was paid (money, stones, beans).
 */
public class IBinderOrder extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private OrderList mData;
    /**
     * Dirty bits: 0x1 data, 0x2 refresh.
     */
    private long mDirtyFlags = -1;

    public IBinderOrder(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six views come back in tag order: the LinearLayout root at 0 and the five text views at
        // 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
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
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Refresh bit 0x2 on its own still passes the 0x3 check, so a first pass with no data
            // writes the bare labels.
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

    public void setData(OrderList data) {
        // The object is kept by reference; later edits to its fields show only after another
        // setData or invalidateAll, since onFieldChange tracks nothing.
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
                // A value that is not an OrderList throws ClassCastException; null is accepted and
                // blanks the row on the next pass.
                setData((OrderList) variable);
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
            // The bits are read and cleared together under the lock, so a setData during the pass
            // raises a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.hope.model.OrderList data = mData;
        java.lang.String dataProductName = null;
        java.lang.String dataOrderNumber = null;
        java.lang.String dataCreateTime = null;
        java.lang.String dataOrderConfirmTime = null;
        java.lang.String dataMoney = null;
        java.lang.String dataStone = null;
        java.lang.String dataBean = null;

        // Either bit refreshes every text. A null field shows its label only.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    dataProductName = data.productName;
                    dataOrderNumber = data.orderNumber;
                    dataCreateTime = data.createTime;
                    dataOrderConfirmTime = data.orderConfirmTime;
                    dataMoney = data.money;
                    dataStone = data.stone;
                    dataBean = data.bean;
                }
            TextViewBindingAdapter.setText(this.mboundView1, dataProductName);
            TextViewBindingAdapter.setText(this.mboundView2, label("订单号：", dataOrderNumber));
            TextViewBindingAdapter.setText(this.mboundView3, label("下单时间：", dataCreateTime));
            TextViewBindingAdapter.setText(this.mboundView4, label("确认时间：", dataOrderConfirmTime));
            // Example: money "12", stone null and bean "3" give "金额：￥12    能量石：    能量豆：3", with
            // the four-space gaps kept even when a value is missing.
            TextViewBindingAdapter.setText(this.mboundView5, label("金额：￥", dataMoney)
                    + label("    能量石：", dataStone) + label("    能量豆：", dataBean));
        }
    }

    private static String label(String label, String value) {
        // Null returns the label unchanged, and an empty string gives the same text, since the
        // label plus nothing is the label.
        return value == null ? label : label + value;
    }

    public static IBinderOrder bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the item_order_list layout tag.
        if (!"layout/item_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IBinderOrder(bindingComponent, view);
    }
}
