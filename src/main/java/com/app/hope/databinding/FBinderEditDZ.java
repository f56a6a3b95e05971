/*
 * Gives typed access to the eleven views of an edit form and binds no variables, so all input is
 * read straight from the public view fields. Slot 0 is the root ScrollView, found by its tag; the
 * other ten slots are found by the view ids in sViewsWithIds. executeBindings only clears the
 * pending flag.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.hope.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FBinderEditDZ extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to binding slots. Fields are filled by slot number, not by id name. For
     * example, R.id.unit fills slot 5, which becomes the city field, while slot 3 (R.id.shuru)
     * becomes the unit field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.user_photo, 1);
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.shuru, 3);
        sViewsWithIds.put(R.id.tex01, 4);
        sViewsWithIds.put(R.id.unit, 5);
        sViewsWithIds.put(R.id.tex02, 6);
        sViewsWithIds.put(R.id.tex03, 7);
        sViewsWithIds.put(R.id.tex04, 8);
        sViewsWithIds.put(R.id.check_code, 9);
        sViewsWithIds.put(R.id.complete, 10);
    }

    public final SimpleDraweeView avatar;
    public final EditText checkCode;
    public final TextView city;
    public final Button code;
    public final EditText inviteCode;
    private final ScrollView mboundView0;
    public final EditText mobile;
    public final EditText name;
    public final EditText occupation;
    public final Button submit;
    public final EditText unit;
    private long mDirtyFlags = -1;

    public FBinderEditDZ(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        // Views found by id keep their tags; only the root's binding tag is cleared below.
        this.checkCode = (EditText) bindings[9];
        this.city = (TextView) bindings[5];
        this.code = (Button) bindings[8];
        this.inviteCode = (EditText) bindings[6];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mobile = (EditText) bindings[7];
        this.name = (EditText) bindings[2];
        this.occupation = (EditText) bindings[4];
        this.submit = (Button) bindings[10];
        this.unit = (EditText) bindings[3];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit; there are no variables to set others.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared but no view is written, so a pass only makes hasPendingBindings
        // return false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FBinderEditDZ bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; anything else, null included, throws.
        if (!"layout/fragment_editdianzhan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderEditDZ(bindingComponent, view);
    }
}
