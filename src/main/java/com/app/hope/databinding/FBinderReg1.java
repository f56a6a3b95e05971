/*
 * Gives code typed access to the fragment_reg1 views and gives one click listener to code, next
 * and protocol. setClick, or setVariable with BR.click, stores the listener, sets dirty bit 1 and
 * schedules a rebind. executeBindings copies and zeroes mDirtyFlags under the lock and assigns
 * mClick to the three views when bit 1 or 2 is set. The constructor collects eight slots with
 * mapBindings, copies them into fields and calls invalidateAll, so the first pass always assigns
 * the listener. The edit fields and agreeOn get no listener from this class.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.app.hope.R;

public class FBinderReg1 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox agreeOn;
    public final Button code;
    public final EditText codeValue;
    public final EditText invite;
    private View.OnClickListener mClick;
    /**
     * Bit 1 marks a new mClick and bit 2 an invalidate. -1 has every bit set, so a pass is pending
     * as soon as the object exists.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    public final EditText mobile;
    public final Button next;
    public final TextView protocol;

    static {
        // Slots 4 to 7 come from ids. Slots 1 to 3 are the listener targets, whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.mobile, 4);
        sViewsWithIds.put(R.id.code_value, 5);
        sViewsWithIds.put(R.id.invite, 6);
        sViewsWithIds.put(R.id.agree_on, 7);
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener onClickListener = this.mClick;
        // Example: invalidateAll leaves 2 and setClick raises it to 3. 3 & 3 is nonzero, so all
        // three views get mClick and the flags return to 0. With flags at 0, the assignment is
        // skipped.
        if ((dirtyFlags & 3) != 0) {
            this.code.setOnClickListener(onClickListener);
            this.next.setOnClickListener(onClickListener);
            this.protocol.setOnClickListener(onClickListener);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, which drops a pending bit 1. That is harmless, since bit 2 alone also
            // makes executeBindings reassign mClick.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // Raised under the same lock executeBindings uses, so the flag cannot be lost between
            // its read and its reset.
            this.mDirtyFlags |= 1;
        }
        // Tells observers of BR.click before scheduling the rebind.
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.click is the only id accepted. Any other id returns false, and a non-OnClickListener
        // value throws ClassCastException at the cast.
        switch (variableId) {
            case com.app.hope.BR.click:
                setClick((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FBinderReg1(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0, code, next and protocol at 1 to 3, and the id-mapped views at 4
        // to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.agreeOn = (CheckBox) bindings[7];
        this.code = (Button) bindings[1];
        // Tags are cleared only on the root and the three listener targets. The id-mapped views
        // keep theirs.
        this.code.setTag(null);
        this.codeValue = (EditText) bindings[5];
        this.invite = (EditText) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobile = (EditText) bindings[4];
        this.next = (Button) bindings[2];
        this.next.setTag(null);
        this.protocol = (TextView) bindings[3];
        this.protocol.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FBinderReg1 bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this one, null included, leads to the exception below.
        if ("layout/fragment_reg1_0".equals(view.getTag())) {
            return new FBinderReg1(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
