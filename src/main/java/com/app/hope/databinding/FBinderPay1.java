/*
 * Gives code typed access to the views of the fragment_pay1 layout without view lookups. bind
 * checks the root's tag and then builds the object. The constructor calls mapBindings once to
 * collect twelve views into an array, copies each slot into a public field, tags the root with
 * this binding and marks the whole binding dirty. The layout declares no variables, so setVariable
 * rejects every id. A rebind pass only clears mDirtyFlags.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.app.hope.R;

public class FBinderPay1 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns. Slot 0 is
     * the root and has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView goodName;
    public final TextView goodNote;
    /**
     * Starts at -1, so hasPendingBindings reports true before the first pass. Any nonzero value
     * means a pass is still owed.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.parent_name, 1);
        sViewsWithIds.put(R.id.parent_contact, 2);
        sViewsWithIds.put(R.id.good_name, 3);
        sViewsWithIds.put(R.id.good_note, 4);
        sViewsWithIds.put(R.id.pay_money, 5);
        sViewsWithIds.put(R.id.pay_group, 6);
        sViewsWithIds.put(R.id.good1, 7);
        sViewsWithIds.put(R.id.good2, 8);
        sViewsWithIds.put(R.id.good3, 9);
        sViewsWithIds.put(R.id.price, 10);
        sViewsWithIds.put(R.id.submit, 11);
    }

    public final LinearLayout layout;
    public final TextView parentContact;
    public final TextView parentName;
    public final RadioGroup payGroup;
    public final TextView payMoney;
    public final RadioButton payType1;
    public final RadioButton payType2;
    public final RadioButton payType3;
    public final TextView price;
    public final TextView submit;

    /**
     * Nothing here depends on data, so a pass only takes and zeroes mDirtyFlags under the lock.
     * hasPendingBindings then stays false until invalidateAll runs again.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FBinderPay1(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 is the array size: the root at index 0 plus slots 1 to 11 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.goodName = (TextView) bindings[3];
        this.goodNote = (TextView) bindings[4];
        this.layout = (LinearLayout) bindings[0];
        // The root sits in slot 0. Its layout tag is cleared here, and setRootTag below gives the
        // root a new tag.
        this.layout.setTag(null);
        this.parentContact = (TextView) bindings[2];
        this.parentName = (TextView) bindings[1];
        this.payGroup = (RadioGroup) bindings[6];
        this.payMoney = (TextView) bindings[5];
        // payType1 to payType3 take slots 7 to 9, which sViewsWithIds fills from the ids good1,
        // good2 and good3.
        this.payType1 = (RadioButton) bindings[7];
        this.payType2 = (RadioButton) bindings[8];
        this.payType3 = (RadioButton) bindings[9];
        this.price = (TextView) bindings[10];
        this.submit = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    public static FBinderPay1 bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or any other tag fails this equals, so a view inflated from a different
        // layout ends in the exception below.
        if ("layout/fragment_pay1_0".equals(view.getTag())) {
            return new FBinderPay1(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
