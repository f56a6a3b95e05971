/*
 * Binds an initial name into the EditText and a click listener onto the save button. Each setter
 * records its bit, notifies and requests a rebind. executeBindings copies and clears the bits
 * under the lock and writes only the view whose input changed. The constructor's refresh bit makes
 * the first pass write both.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.hope.BR;

/**
 * One name field and a save button. name is the text shown when bound; later typing is read from
 * the field itself.
 */
public class FBinderEditName extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final EditText name;
    public final Button save;
    /**
     * Only pushed into the field: typing never updates it, so it can differ from what the EditText
     * shows.
     */
    private String mName;
    private View.OnClickListener mClick;
    /**
     * Dirty bits: 0x1 name, 0x2 click, 0x4 refresh.
     */
    private long mDirtyFlags = -1;

    public FBinderEditName(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (EditText) bindings[1];
        this.name.setTag(null);
        this.save = (Button) bindings[2];
        this.save.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setName(String name) {
        this.mName = name;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * Ids other than name and click return false, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.name:
                setName((String) variable);
                return true;
            case BR.click:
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
        // Mask 0x5 is the name bit or refresh. Example: setClick alone leaves the flags at 0x2,
        // and 0x2 & 0x5 is 0, so text typed so far is kept; setName sets 0x1 and overwrites it.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.name, mName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.save.setOnClickListener(mClick);
        }
    }

    public static FBinderEditName bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for fragment_edit_name; any other view throws.
        if (!"layout/fragment_edit_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderEditName(bindingComponent, view);
    }
}
