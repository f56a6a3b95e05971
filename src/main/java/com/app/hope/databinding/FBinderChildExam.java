/*
 * Binds the child exam activity layout, where the only variable is a click listener applied to the
 * main button, the go-home image and the replay image. setClick sets dirty bit 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears both under the object lock and rebinds
 * the listener if either was set. The chronometer, clock image, title, label, picture and
 * container views are only found by id and exposed as fields.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.app.hope.R;

public class FBinderChildExam extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView clockImage;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final ImageView goHome;
    @NonNull
    public final android.widget.RelativeLayout imageChild;
    @NonNull
    public final TextView label;
    @NonNull
    public final ImageView replay;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final SimpleDraweeView showImage;
    @NonNull
    public final TextView timeDesc;
    @NonNull
    public final Chronometer timeLabel;
    @NonNull
    public final TextView title;
    /**
     * Starts with every bit set, and invalidateAll in the constructor replaces it with 0x2. 0x1
     * marks a new listener.
     */
    private long mDirtyFlags = -1L;
    private android.view.View.OnClickListener mClick;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label, 4);
        sViewsWithIds.put(R.id.clock_image, 5);
        sViewsWithIds.put(R.id.time_label, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.image_child, 9);
        sViewsWithIds.put(R.id.show_image, 10);
        sViewsWithIds.put(R.id.time_desc, 11);
    }

    public FBinderChildExam(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: 0 to 3 are tagged views (root, goHome, replay, button), and 4 to 11 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.button = (Button) bindings[3];
        this.button.setTag(null);
        this.clockImage = (ImageView) bindings[5];
        this.content = (LinearLayout) bindings[7];
        this.goHome = (ImageView) bindings[1];
        this.goHome.setTag(null);
        this.imageChild = (android.widget.RelativeLayout) bindings[9];
        this.label = (TextView) bindings[4];
        this.replay = (ImageView) bindings[2];
        this.replay.setTag(null);
        // The field root is set from slot 0. The unqualified root passed to setRootTag below is
        // the constructor parameter, which shadows the field.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.showImage = (SimpleDraweeView) bindings[10];
        this.timeDesc = (TextView) bindings[11];
        this.timeLabel = (Chronometer) bindings[6];
        this.title = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any pending 0x1 is replaced, yet 0x2 alone still passes the 0x3 check.
                mDirtyFlags = 0x2L;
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
     * One listener instance is shared by all three clickable views, and null removes their
     * listeners on the next pass.
     */
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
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
        // Takes and clears the flags under the lock, so a setClick during the pass is rebound on
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = mClick;

        // Either bit rebinds all three views. For example, flags of 0x2 after construction with no
        // setClick pass null to each view.
        if ((dirtyFlags & 0x3L) != 0) {

            this.button.setOnClickListener(click);
            this.goHome.setOnClickListener(click);
            this.replay.setOnClickListener(click);
        }
    }
    @NonNull
    public static FBinderChildExam bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the child exam activity layout is accepted; any other tag throws
        // RuntimeException.
        if (!"layout/activity_exam_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderChildExam(bindingComponent, view);
    }
}
