/*
 * Fills a report head from two variables, a Baby in mBaby and a title string in mTitle, each with
 * its own setter, dirty bit and notification. executeBindings rewrites only the views whose bit is
 * set: a Baby change reloads the photo and the name and age texts, a title change rewrites the
 * title view, and the refresh bit from invalidateAll covers both groups. The four views are
 * public, but any pass that covers a group overwrites what callers wrote there.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.BR;
import com.app.hope.adapter.BindingAttrAdapter;
import com.app.hope.model.Baby;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Head of a short report: the child's photo, name and age, and the report title.
 */
public class ReportBinder1 extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    public final SimpleDraweeView avatar;
    public final TextView name;
    public final TextView age;
    public final TextView title;
    private Baby mBaby;
    private String mTitle;
    /**
     * Dirty bits: 0x1 baby, 0x2 title, 0x4 refresh.
     */
    private long mDirtyFlags = -1;

    public ReportBinder1(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five views come back in tag order: the root at 0, then avatar, name, age and title at 1
        // to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.age = (TextView) bindings[3];
        this.age.setTag(null);
        this.title = (TextView) bindings[4];
        this.title.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 sits inside both masks, 0x5 and 0x6, so a refresh rewrites every view.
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

    public void setBaby(Baby baby) {
        // Stored by reference; edits to the Baby's fields show only after another setBaby or
        // invalidateAll, as onFieldChange watches nothing.
        this.mBaby = baby;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.baby);
        super.requestRebind();
    }

    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.baby:
                setBaby((Baby) variable);
                return true;
            // A value of the wrong type throws ClassCastException; null is accepted and clears the
            // matching views on the next pass.
            case BR.title:
                setTitle((String) variable);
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
        Baby baby = mBaby;
        // 0x5 is the baby bit or refresh. With no baby the texts stay empty.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAttrAdapter.loadImage(this.avatar, baby != null ? baby.avatar : null);
            TextViewBindingAdapter.setText(this.name, baby != null ? baby.name : null);
            // Example: an age of 5 shows as "5岁"; the suffix is joined by string concatenation, so
            // the age value is turned into text first.
            TextViewBindingAdapter.setText(this.age, baby != null ? baby.age + "岁" : null);
        }
        // Example: after setTitle alone the bits are 0x2, so 0x2 & 0x5 is 0 and the photo is not
        // reloaded, while 0x2 & 0x6 rewrites the title.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.title, mTitle);
        }
    }

    public static ReportBinder1 bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_report_first_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReportBinder1(bindingComponent, view);
    }
}
