/*
 * Wraps an inflated layout whose root LinearLayout holds one HDPicViewPager, and exposes the pager
 * as a public field for the caller to fill. bind checks the root's layout tag first. The
 * constructor then collects the two tagged views through mapBindings, clears their tags and marks
 * the binding dirty. There are no variables, so executeBindings only clears the dirty flag and a
 * rebind changes nothing on screen.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.app.hope.widget.HDPicViewPager;

/**
 * Holds the page viewer of the about screen. Its parent is the root LinearLayout.
 */
public class FBinderEnableStone extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final HDPicViewPager viewpager;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x1, the only
     * bit this binding uses.
     */
    private long mDirtyFlags = -1;

    public FBinderEnableStone(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and fills an array of size 2, indexed by the
        // number in each view's binding tag: slot 0 is the root layout and slot 1 the pager. The
        // null include and id tables mean no included layouts and no untagged views with ids are
        // collected.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the binding tag once the view is captured frees the tag for other use.
        this.mboundView0.setTag(null);
        this.viewpager = (HDPicViewPager) bindings[1];
        this.viewpager.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FBinderEnableStone bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_aboutenablestone layout tag.
        if (!"layout/fragment_aboutenablestone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderEnableStone(bindingComponent, view);
    }
}
