/*
 * Connects the parent exam layout to code: five views are looked up, four are exposed to callers,
 * and the binding writes only the click listener on the button. bind checks the root's layout tag
 * and builds the object. setClick or setVariable stores the listener, raises dirty bit 0x1 and
 * requests a rebind, and the base class later runs executeBindings, which takes and clears the
 * bits and applies the listener. Each read or write of the dirty bits after construction holds the
 * object's lock.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the parent questionnaire (activity_exam_parent): progress label, question text,
 * question picture and the answer button, which gets the click listener.
 */
public class FBinderParentExam extends ViewDataBinding {

    public final Button button;
    public final ImageView image;
    public final TextView label;
    private final LinearLayout mboundView0;
    public final TextView title;
    private View.OnClickListener mClick;
    /**
     * Dirty bits: 0x1 click, 0x2 refresh.
     */
    private long mDirtyFlags = -1;

    public FBinderParentExam(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five views come back in tag order, so each cast below must match the view at that index
        // or the constructor throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.image = (ImageView) bindings[3];
        this.image.setTag(null);
        this.button = (Button) bindings[4];
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any earlier bits; 0x2 still falls inside the 0x3
            // mask in executeBindings.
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
    public boolean setVariable(int variableId, Object value) {
        if (variableId == com.app.hope.BR.click) {
            setClick((View.OnClickListener) value);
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
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the bits under one lock means a setClick made during the pass
            // raises a fresh bit and earns another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setClick(l) the bits are 0x1, and 0x1 & 0x3 is 0x1, so the button
            // gets l; a null listener is applied the same way.
            this.button.setOnClickListener(mClick);
        }
    }

    public static FBinderParentExam bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_exam_parent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderParentExam(bindingComponent, view);
    }
}
