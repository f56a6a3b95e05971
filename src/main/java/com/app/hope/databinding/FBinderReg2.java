/*
 * Gives code typed access to the fragment_reg2 views and gives one click listener to the next
 * button. setClick, or setVariable with BR.click, stores the listener, sets dirty bit 1 and
 * schedules a rebind. executeBindings reads and zeroes mDirtyFlags under the lock, then gives
 * mClick to next if bit 1 or bit 2 was set. The constructor collects four slots with mapBindings
 * and ends with invalidateAll, so next receives the listener on the first pass, null if setClick
 * has not run. The password fields are exposed only as fields.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.app.hope.R;

public class FBinderReg2 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private View.OnClickListener mClick;
    /**
     * Bit 1 means mClick changed and bit 2 means a full invalidate. -1 marks a pass as pending
     * from construction.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    public final Button next;
    public final EditText password1;
    public final EditText password2;

    static {
        // Only the two password fields, at slots 2 and 3, come from ids. next at slot 1 has its
        // tag cleared in the constructor instead.
        sViewsWithIds.put(R.id.password1, 2);
        sViewsWithIds.put(R.id.password2, 3);
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener onClickListener = this.mClick;
        // Example: the flags go from 2 after construction to 3 after setClick. Since 3 & 3 is
        // nonzero, next gets mClick and the flags drop to 0.
        if ((dirtyFlags & 3) != 0) {
            this.next.setOnClickListener(onClickListener);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of ORing. Bit 2 alone still passes the & 3 test, so a dropped bit
            // 1 loses nothing.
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
            // Raised under the lock that executeBindings takes to read and clear the flags.
            this.mDirtyFlags |= 1;
        }
        // Observers of BR.click are notified, then a rebind is scheduled.
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.click is handled. Other ids return false, and a value that is not an
        // OnClickListener throws ClassCastException.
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

    public FBinderReg2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0, next at 1 and the password fields at 2 and 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next = (Button) bindings[1];
        // Only the root and next have their tags cleared. The password fields keep theirs.
        this.next.setTag(null);
        this.password1 = (EditText) bindings[2];
        this.password2 = (EditText) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static FBinderReg2 bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly this string. A null or foreign tag reaches the RuntimeException
        // below.
        if ("layout/fragment_reg2_0".equals(view.getTag())) {
            return new FBinderReg2(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
