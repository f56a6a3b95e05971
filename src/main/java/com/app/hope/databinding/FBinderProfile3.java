/*
 * Gives code typed access to the fragment_profile3 views, two of whose groups are MultiRadioGroup
 * widgets, and puts a click listener on a single private button. setClick, or setVariable with
 * BR.click, stores the listener in mClick, sets dirty bit 1 and schedules a rebind.
 * executeBindings takes and zeroes the flags under the lock and gives mClick to mboundView1 when
 * bit 1 or 2 is set. The constructor maps seventeen slots with mapBindings, copies them into
 * fields and calls invalidateAll, so the button receives a listener on the first pass even if it
 * is null. The radio buttons are exposed only as fields, with no listener from this class.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.app.hope.R;
import com.app.hope.widget.MultiRadioGroup;
import com.facebook.drawee.view.SimpleDraweeView;

public class FBinderProfile3 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SimpleDraweeView avatar;
    public final RadioGroup babyIndex;
    public final MultiRadioGroup babyNum;
    private View.OnClickListener mClick;
    /**
     * Bit 1 marks a changed mClick and bit 2 a full invalidate. The starting -1 leaves a pass
     * pending from construction.
     */
    private long mDirtyFlags = -1L;
    public final MultiRadioGroup educator;
    public final RadioButton father;
    public final RadioButton fatherAndMother;
    public final RadioButton indexOne;
    public final RadioButton indexOther;
    public final RadioButton indexTwo;
    private final ScrollView mboundView0;
    private final Button mboundView1;
    public final RadioButton more;
    public final RadioButton mother;
    public final RadioButton one;
    public final RadioButton grandparents;
    public final RadioButton three;
    public final RadioButton two;

    static {
        // Every slot from 2 to 16 is found by id. Slot 1, the button, is the only non-root view
        // absent here, and its tag is cleared in the constructor.
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.educator, 3);
        sViewsWithIds.put(R.id.educator_01, 4);
        sViewsWithIds.put(R.id.educator_02, 5);
        sViewsWithIds.put(R.id.educator_03, 6);
        sViewsWithIds.put(R.id.educator_04, 7);
        sViewsWithIds.put(R.id.baby_num, 8);
        sViewsWithIds.put(R.id.num_01, 9);
        sViewsWithIds.put(R.id.num_02, 10);
        sViewsWithIds.put(R.id.num_03, 11);
        sViewsWithIds.put(R.id.num_04, 12);
        sViewsWithIds.put(R.id.baby_index, 13);
        sViewsWithIds.put(R.id.baby_index_01, 14);
        sViewsWithIds.put(R.id.baby_index_02, 15);
        sViewsWithIds.put(R.id.baby_index_03, 16);
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener onClickListener = this.mClick;
        // Example: after construction the flags are 2, and setClick makes them 3. Either value
        // passes & 3, so the button gets mClick and the flags reset to 0. A later pass that finds
        // 0 leaves the button alone.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView1.setOnClickListener(onClickListener);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2 instead of ORing. A pending bit 1 is lost, but bit 2 still
            // triggers the listener assignment.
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
            // Raised under the lock that executeBindings holds while it reads and clears the
            // flags.
            this.mDirtyFlags |= 1;
        }
        // Notifies BR.click, then requests a rebind.
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Handles BR.click only. Other ids return false, and a value of the wrong type fails the
        // cast with ClassCastException.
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

    public FBinderProfile3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 slots: the root at 0, the button at 1 and the id-mapped views at 2 to 16.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[2];
        this.babyIndex = (RadioGroup) bindings[13];
        this.babyNum = (MultiRadioGroup) bindings[8];
        this.educator = (MultiRadioGroup) bindings[3];
        // father, fatherAndMother, mother and grandparents take slots 4 to 7, mapped from
        // educator_01 to educator_04 in that order.
        this.father = (RadioButton) bindings[4];
        this.fatherAndMother = (RadioButton) bindings[5];
        // indexOne, indexTwo and indexOther take slots 14, 15 and 16, mapped from baby_index_01 to
        // baby_index_03.
        this.indexOne = (RadioButton) bindings[14];
        this.indexOther = (RadioButton) bindings[16];
        this.indexTwo = (RadioButton) bindings[15];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        // The button is the only view besides the root whose tag is cleared here.
        this.mboundView1.setTag(null);
        // one, two, three and more take slots 9 to 12, mapped from num_01 to num_04.
        this.more = (RadioButton) bindings[12];
        this.mother = (RadioButton) bindings[6];
        this.one = (RadioButton) bindings[9];
        this.grandparents = (RadioButton) bindings[7];
        this.three = (RadioButton) bindings[11];
        this.two = (RadioButton) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    public static FBinderProfile3 bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and ends in the RuntimeException below.
        if ("layout/fragment_profile3_0".equals(view.getTag())) {
            return new FBinderProfile3(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
