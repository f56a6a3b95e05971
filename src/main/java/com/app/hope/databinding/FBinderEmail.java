/*
 * Binds an email form whose one bound variable is a click listener, set on the button in slot 1.
 * The root is found by its tag. The two inputs are found by view ids and exposed for the caller to
 * read. setClick marks bit 0x1; invalidateAll marks 0x2. Either bit makes the next pass reassign
 * the listener.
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

public class FBinderEmail extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the two inputs are located by id; slots 0 and 1 come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two inputs in the layout must carry these ids for indices 2 and 3 to be filled.
        sViewsWithIds.put(R.id.one_input, 2);
        sViewsWithIds.put(R.id.two_input, 3);
    }

    public final LinearLayout layout;
    private final Button mboundView1;
    public final EditText oneInput;
    public final EditText twoInput;
    private View.OnClickListener mClick;
    private long mDirtyFlags = -1;

    public FBinderEmail(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 the root, 1 the button, 2 and 3 the inputs.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.oneInput = (EditText) bindings[2];
        // The id-located inputs keep their tags, unlike the tagged root and button above.
        this.twoInput = (EditText) bindings[3];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; the 0x3 mask in executeBindings includes it, so the
            // first pass applies the listener even if setClick was never called.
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

    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.click is accepted; any other id returns false.
        switch (variableId) {
            case com.app.hope.BR.click:
                setClick((View.OnClickListener) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickClick = mClick;
        // 0x3 covers the click bit 0x1 and the full-refresh bit 0x2. With no listener set, null is
        // passed to the button.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setOnClickListener(clickClick);
        }
    }

    public static FBinderEmail bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout string, null included.
        if (!"layout/fragment_bind_email_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderEmail(bindingComponent, view);
    }
}
