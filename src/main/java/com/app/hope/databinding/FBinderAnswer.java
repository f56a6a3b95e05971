/*
 * Binds an Answer with five option strings to five option text views and shares one click listener
 * across those views and the bottom view. Dirty bits are 0x1 for new data, 0x2 for the listener
 * and 0x4 for a full invalidate; they are copied and cleared under the object lock at the start of
 * executeBindings. For each option the pass sets the text and makes the view VISIBLE or GONE
 * depending on whether the string is exactly empty, so an Answer whose valE is "" hides btn5. The
 * top text, tab widget and answer layout are exposed by id only, and mask is the root.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.app.hope.R;

public class FBinderAnswer extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.RelativeLayout answerLayout;
    @NonNull
    public final TextView bottom;
    @NonNull
    public final TextView btn1;
    @NonNull
    public final TextView btn2;
    @NonNull
    public final TextView btn3;
    @NonNull
    public final TextView btn4;
    @NonNull
    public final TextView btn5;
    @NonNull
    public final android.widget.RelativeLayout mask;
    @NonNull
    public final android.widget.TabWidget tabWidget;
    @NonNull
    public final TextView top;
    /**
     * Bit 0x1 marks new data, 0x2 the listener and 0x4 a full invalidate. Bits 0x8 to 0x1000 only
     * ever appear in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    private android.view.View.OnClickListener mClick;
    private com.app.hope.model.Answer mData;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 7);
        sViewsWithIds.put(R.id.answer_layout, 8);
        sViewsWithIds.put(R.id.tab_widget, 9);
    }

    public FBinderAnswer(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 to 6 hold the tagged views (mask, btn1 to btn5, bottom), and 7 to 9 hold
        // the id-only views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.answerLayout = (android.widget.RelativeLayout) bindings[8];
        this.bottom = (TextView) bindings[6];
        this.bottom.setTag(null);
        this.btn1 = (TextView) bindings[1];
        this.btn1.setTag(null);
        this.btn2 = (TextView) bindings[2];
        this.btn2.setTag(null);
        this.btn3 = (TextView) bindings[3];
        this.btn3.setTag(null);
        this.btn4 = (TextView) bindings[4];
        this.btn4.setTag(null);
        this.btn5 = (TextView) bindings[5];
        this.btn5.setTag(null);
        this.mask = (android.widget.RelativeLayout) bindings[0];
        this.mask.setTag(null);
        this.tabWidget = (android.widget.TabWidget) bindings[9];
        this.top = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites pending bits with 0x4, which is in both masks 0x5 and 0x6, so every
                // text, visibility and listener is reapplied.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the reference is kept. Because no field of the Answer is observed, later changes to its
     * fields appear only after setData or invalidateAll marks the data dirty again.
     */
    public void setData(@Nullable com.app.hope.model.Answer Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.data);
        super.requestRebind();
    }
    /**
     * The listener goes to bottom and to all five option views, so one handler receives clicks
     * from each of them; top gets none.
     */
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case com.app.hope.BR.data:
                setData((com.app.hope.model.Answer) variable);
                return true;
            case com.app.hope.BR.click:
                setClick((android.view.View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so bits set by a setter during this pass
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults of 0 equal View.VISIBLE. Each is overwritten whenever the 0x5 block runs
        // and is read only inside the matching 0x5 block below.
        int valBVisibilityVisibleGONE = 0;
        int valCVisibilityVisibleGONE = 0;
        int valDVisibilityVisibleGONE = 0;
        int valAVisibilityVisibleGONE = 0;
        java.lang.String dataValB = null;
        java.lang.String dataValC = null;
        java.lang.String dataValD = null;
        java.lang.String dataValA = null;
        android.view.View.OnClickListener click = mClick;
        int valEVisibilityVisibleGONE = 0;
        com.app.hope.model.Answer data = mData;
        java.lang.String dataValE = null;
        boolean valANotEmpty = false;
        boolean valBNotEmpty = false;
        boolean valCNotEmpty = false;
        boolean valDNotEmpty = false;
        boolean valENotEmpty = false;

        // 0x5 means new data or a full invalidate; setClick alone (0x2) skips all text and
        // visibility work.
        if ((dirtyFlags & 0x5L) != 0) {



                // With null data, all five values stay null.
                if (data != null) {
                    // read data.valB
                    dataValB = data.valB;
                    // read data.valC
                    dataValC = data.valC;
                    // read data.valD
                    dataValD = data.valD;
                    // read data.valA
                    dataValA = data.valA;
                    // read data.valE
                    dataValE = data.valE;
                }


                // read data.valB != ""
                valBNotEmpty = !"".equals(dataValB);
                // read data.valC != ""
                valCNotEmpty = !"".equals(dataValC);
                // read data.valD != ""
                valDNotEmpty = !"".equals(dataValD);
                // read data.valA != ""
                valANotEmpty = !"".equals(dataValA);
                // read data.valE != ""
                valENotEmpty = !"".equals(dataValE);
            // Each option records its emptiness branch in a pair of bits of the local copy. valB
            // uses 0x80 for non-empty and 0x100 for empty, valC 0x20/0x40, valD 0x8/0x10, valA
            // 0x200/0x400 and valE 0x800/0x1000. These bits go only into the local variable, never
            // into mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(valBNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(valCNotEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(valDNotEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(valANotEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(valENotEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read data.valB != "" ? View.VISIBLE : View.GONE
                valBVisibilityVisibleGONE = ((valBNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.valC != "" ? View.VISIBLE : View.GONE
                valCVisibilityVisibleGONE = ((valCNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.valD != "" ? View.VISIBLE : View.GONE
                valDVisibilityVisibleGONE = ((valDNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.valA != "" ? View.VISIBLE : View.GONE
                valAVisibilityVisibleGONE = ((valANotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.valE != "" ? View.VISIBLE : View.GONE
                valEVisibilityVisibleGONE = ((valENotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs on the listener bit 0x2 or invalidate 0x4; a new Answer alone (0x1) leaves the
        // listeners as they are.
        if ((dirtyFlags & 0x6L) != 0) {

            this.bottom.setOnClickListener(click);
            this.btn1.setOnClickListener(click);
            this.btn2.setOnClickListener(click);
            this.btn3.setOnClickListener(click);
            this.btn4.setOnClickListener(click);
            this.btn5.setOnClickListener(click);
        }
        // Only an exact empty string hides a button. A null value, including one from null data,
        // counts as non-empty and leaves the button VISIBLE, and "  " stays visible too.
        if ((dirtyFlags & 0x5L) != 0) {

            // Options map in order to buttons, valA to btn1 through valE to btn5. For example,
            // valA "Yes" and valB "" give a VISIBLE btn1 showing Yes and a GONE btn2 with empty
            // text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btn1, dataValA);
            this.btn1.setVisibility(valAVisibilityVisibleGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btn2, dataValB);
            this.btn2.setVisibility(valBVisibilityVisibleGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btn3, dataValC);
            this.btn3.setVisibility(valCVisibilityVisibleGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btn4, dataValD);
            this.btn4.setVisibility(valDVisibilityVisibleGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btn5, dataValE);
            this.btn5.setVisibility(valEVisibilityVisibleGONE);
        }
    }
    @NonNull
    public static FBinderAnswer bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the answer fragment layout; otherwise it throws with the
        // tag it found.
        if (!"layout/fragment_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderAnswer(bindingComponent, view);
    }
}
