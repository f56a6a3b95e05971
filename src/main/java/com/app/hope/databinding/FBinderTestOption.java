/*
 * Binds the fragment_main_test layout: three option rows, an explain text and their surrounding
 * views. One click listener is spread over the explain text and the three rows. Slots 1–4 come
 * from tagged views whose tags the constructor clears. Slots 5–9 come from the ids in
 * sViewsWithIds and keep their tags. setClick sets bit 0x1 and requests a rebind. executeBindings
 * reads and clears the flags under the lock. When bit 0x1 or the invalidate-all bit 0x2 is
 * present, it reapplies the listener to those four views.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.R;

public class FBinderTestOption extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry pairs a view id with a bindings-array slot, from 5 to 9; these views are looked
     * up by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout bottomView;
    public final TextView envelope1;
    public final TextView envelope2;
    public final TextView envelope3;
    public final TextView explain;
    public final LinearLayout item1;
    public final LinearLayout item2;
    public final LinearLayout item3;
    private final LinearLayout mboundView0;
    public final TextView notice;
    // variables
    private View.OnClickListener mClick;
    private long mDirtyFlags = -1L;

    static {
        // notice and bottomView use these slots (5 and 6), matching the fields assigned in the
        // constructor.
        sViewsWithIds.put(R.id.rv_item_10000, 5);
        sViewsWithIds.put(R.id.rv_item_11000, 6);
        sViewsWithIds.put(R.id.item_1_bottom, 7);
        sViewsWithIds.put(R.id.item_2_bottom, 8);
        sViewsWithIds.put(R.id.item_3_bottom, 9);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
    
        // 0x3 combines click (0x1) and invalidate-all (0x2); a pass with neither bit leaves the
        // listeners untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.explain.setOnClickListener(click);
            this.item1.setOnClickListener(click);
            this.item2.setOnClickListener(click);
            this.item3.setOnClickListener(click);
        }
    }

    public FBinderTestOption(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the array size: the root at 0, tagged views at 1–4 and id-mapped views at 5–9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bottomView = (LinearLayout) bindings[6];
        // The three envelope texts come from the item_N_bottom id slots 7–9 and are never written
        // by executeBindings.
        this.envelope1 = (TextView) bindings[7];
        this.envelope2 = (TextView) bindings[8];
        this.envelope3 = (TextView) bindings[9];
        this.explain = (TextView) bindings[4];
        this.explain.setTag(null);
        this.item1 = (LinearLayout) bindings[1];
        this.item1.setTag(null);
        this.item2 = (LinearLayout) bindings[2];
        this.item2.setTag(null);
        this.item3 = (LinearLayout) bindings[3];
        this.item3.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notice = (TextView) bindings[5];
        setRootTag(root);
        // Sets 0x2 and requests a rebind, so the first pass always assigns the listener, null if
        // none has been set.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards any pending 0x1, which is harmless because 0x2 alone
                // passes the 0x3 test.
                mDirtyFlags = 0x2L;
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

    public void setClick(View.OnClickListener Click) {
        // Stored before the flag is set, so the pass that follows reads the new listener.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case com.app.hope.BR.click:
                setClick((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never trigger a rebind here.
        return false;
    }

    public static FBinderTestOption bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries exactly this tag.
        if (!"layout/fragment_main_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderTestOption(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
