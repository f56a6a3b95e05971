/*
 * Binds the fragment_main_report layout. It pulls thirteen views out of the inflated tree, exposes
 * most of them as fields, and routes one click listener to seven of them. mapBindings fills slots
 * 0–7 from views that carry binding tags, which the constructor then clears, and slots 8–12 from
 * the ids listed in sViewsWithIds. setClick marks bit 0x1 and requests a rebind. executeBindings
 * copies and clears the flags under the lock and, when bit 0x1 or 0x2 is set, hands the same
 * listener to all seven views. The handler must tell the views apart by the view it receives.
 */
package com.app.hope.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.R;

public class FBinderReportMain extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the bindings array. Views found this way carry no
     * binding tag, so the constructor never clears their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout bottomView;
    public final TextView compare;
    public final LinearLayout firstReport;
    private final LinearLayout mboundView0;
    public final TextView notice;
    public final TextView report1;
    public final TextView report2;
    public final TextView report3;
    public final LinearLayout reportAdvanced;
    public final LinearLayout reportProfessional;
    public final LinearLayout reportStandard;
    public final LinearLayout threeReport;
    public final LinearLayout twoReport;
    // variables
    private View.OnClickListener mClick;
    private long mDirtyFlags = -1L;

    static {
        // The slot numbers here belong to this layout only; FBinderTestOption maps the same two
        // ids to slots 5 and 6.
        sViewsWithIds.put(R.id.rv_item_10000, 8);
        sViewsWithIds.put(R.id.rv_item_11000, 9);
        sViewsWithIds.put(R.id.first_report_child, 10);
        sViewsWithIds.put(R.id.two_report_child, 11);
        sViewsWithIds.put(R.id.three_report_child, 12);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
    
        // One mask covers both ways to get here: 0x1 after setClick, 0x2 after invalidateAll.
        // Either way, all seven views receive the current listener, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.compare.setOnClickListener(click);
            this.firstReport.setOnClickListener(click);
            this.reportAdvanced.setOnClickListener(click);
            this.reportProfessional.setOnClickListener(click);
            this.reportStandard.setOnClickListener(click);
            this.threeReport.setOnClickListener(click);
            this.twoReport.setOnClickListener(click);
        }
    }

    public FBinderReportMain(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 is one more than the highest slot used, 12 (three_report_child).
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // bottomView and notice come from id slots 9 and 8, so, unlike the tagged views, their
        // tags are left as they are.
        this.bottomView = (LinearLayout) bindings[9];
        this.compare = (TextView) bindings[7];
        this.compare.setTag(null);
        this.firstReport = (LinearLayout) bindings[1];
        this.firstReport.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notice = (TextView) bindings[8];
        // The three report text views are exposed for other code to fill; executeBindings never
        // writes to them.
        this.report1 = (TextView) bindings[10];
        this.report2 = (TextView) bindings[11];
        this.report3 = (TextView) bindings[12];
        this.reportAdvanced = (LinearLayout) bindings[4];
        this.reportAdvanced.setTag(null);
        this.reportProfessional = (LinearLayout) bindings[6];
        this.reportProfessional.setTag(null);
        this.reportStandard = (LinearLayout) bindings[2];
        this.reportStandard.setTag(null);
        this.threeReport = (LinearLayout) bindings[5];
        this.threeReport.setTag(null);
        this.twoReport = (LinearLayout) bindings[3];
        this.twoReport.setTag(null);
        setRootTag(root);
        // Ensures the listener is applied once even if setClick is never called. In that case each
        // of the seven views is given a null listener.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost,
                // because 0x2 alone already satisfies the 0x3 mask.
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
        // The listener is stored outside the lock; only the flag update is synchronized.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.app.hope.BR.click);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.click is accepted; any other id returns false and the value is ignored.
        switch (variableId) {
            case com.app.hope.BR.click:
                setClick((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FBinderReportMain bind(View view, DataBindingComponent bindingComponent) {
        // Requires the root's tag to equal this exact string; any other tag, or none, throws.
        if (!"layout/fragment_main_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBinderReportMain(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
