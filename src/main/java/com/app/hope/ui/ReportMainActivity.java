/*
 * Shows the child's three round reports, the report editions to buy, a comparison and an example,
 * and sends each tap to its own page. initContentView works out how many rounds are finished from
 * the stored baby's doingExam and keeps that count in mDoneRounds. onClick uses the count to block
 * reports of unfinished rounds, and it hides this page when the comparison fragment is added.
 * onBackPressed shows the page again.
 */
package com.app.hope.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hope.R;
import com.app.hope.base.TestActivity;
import com.app.hope.common.Config;
import com.app.hope.databinding.FBinderReportMain;
import com.app.hope.ui.fragment.CompareReportFragment;
import com.app.hope.utils.ToastUtils;

/**
 * The child's reports by round, the report editions to buy, their comparison and the example.
 */
public class ReportMainActivity extends TestActivity implements View.OnClickListener {
    /**
     * Round numerals for rounds one to three, indexed by round minus one.
     */
    private static final String[] ROUNDS = {"一", "二", "三"};
    private FBinderReportMain binder;
    /**
     * Rounds A, B and C finished so far: doingExam names the round in progress, empty means all.
     */
    private int mDoneRounds;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("测评报告");
        // The report layout is inflated straight into the base activity's fragment container and
        // attached there, so this page and any added fragment share that container.
        binder = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_main_report,
                (ViewGroup) getView(R.id.public_extend_fragment_layout), true);
        binder.setClick(this);
        binder.notice.setOnClickListener(this);
        // Before the app config has loaded, the notice keeps the layout's own text.
        if (Config.appConfig != null) {
            binder.notice.setText("现在有" + Config.appConfig.totalReport + "位小朋友完成了测评并得到报告，点击查看报告示例");
        }
        String doing = getBaseApplication().getBaby().doingExam;
        // "A" is tested before "B", and anything else counts as round C in progress. For example,
        // doingExam "3B04" has no A but has a B, so mDoneRounds is 1: report one shows plainly and
        // reports two and three are marked unfinished.
        mDoneRounds = TextUtils.isEmpty(doing) ? 3 : doing.contains("A") ? 0 : doing.contains("B") ? 1 : 2;
        TextView[] reports = {binder.report1, binder.report2, binder.report3};
        for (int i = 0; i < 3; i++) {
            reports[i].setText("第" + ROUNDS[i] + "轮综合测评简报" + (i < mDoneRounds ? "" : "（未完成）"));
        }
    }

    @Override
    public void onClick(View v) {
        // Only one of round or type can be non-zero for a given view. Views that are neither a
        // report nor an edition get 0 for both and fall through to the later branches.
        int round = v == binder.firstReport ? 1 : v == binder.twoReport ? 2 : v == binder.threeReport ? 3 : 0;
        int type = v == binder.reportStandard ? 1 : v == binder.reportAdvanced ? 2 : v == binder.reportProfessional ? 3 : 0;
        // mDoneRounds is never negative, so this branch needs round of at least 1, which keeps
        // ROUNDS[round - 1] in range. For example, with one round done, tapping the third report
        // gives round 3 > 1 and a toast naming round three.
        if (round > mDoneRounds) {
            ToastUtils.showToast("请先完成第" + ROUNDS[round - 1] + "轮测评", this);
        } else if (round > 0) {
            mBaseIntent = new Intent(this, Common1Activity.class);
            mBaseIntent.putExtra("common1_page", 4);
            mBaseIntent.putExtra("report_round", round);
            startActivity(mBaseIntent);
        } else if (type > 0) {
            mBaseIntent = new Intent(this, Common1Activity.class);
            mBaseIntent.putExtra("common1_page", 5);
            mBaseIntent.putExtra("report_type", type);
            startActivity(mBaseIntent);
        } else if (v == binder.compare) {
            // The comparison covers this page until back removes it again.
            binder.getRoot().setVisibility(View.GONE);
            addFragment(new CompareReportFragment(), true);
        } else {
            // Any other view that reaches this listener, such as the notice, opens the report
            // example page.
            mBaseIntent = new Intent(this, Common2Activity.class);
            mBaseIntent.putExtra("common2_page", 1);
            startActivity(mBaseIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // super handles the back step first. The report page hidden for the comparison is then
        // made visible again; if it was never hidden, this changes nothing.
        super.onBackPressed();
        binder.getRoot().setVisibility(View.VISIBLE);
    }
}
