package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderReportDetail;
import com.app.hope.databinding.ReportBinder1;
import com.app.hope.databinding.ReportBinderCommon;
import com.app.hope.model.Baby;

/**
 * Short report of one test round (extra "report_round", 1 to 3, default 1) for the signed-in
 * user's child: the child's head section, then the round's progress, the parent questionnaire and
 * the child's details.
 */
public class ReportDetailViewsFragment extends BaseAndroidFragment {
    private static final String[] ROUNDS = {"一", "二", "三"};
    /**
     * Stages in one round: a stage tag such as "3B04" is age 3, round B (the second), stage 4.
     */
    private static final int STAGES = 10;

    private FBinderReportDetail binder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reportviews_detail;
    }

    @Override
    public void initWidget() {
        binder = DataBindingUtil.bind(mMainView);
        binder.container.removeAllViews();
        int round = getActivity().getIntent().getIntExtra("report_round", 1);
        String roundName = "第" + ROUNDS[round - 1] + "轮";
        Baby baby = getBaseApplication().getBaby();

        ReportBinder1 head = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.view_report_first,
                binder.container, true);
        head.setBaby(baby);
        head.setTitle(roundName + "综合测评简报");

        // doingExam is the next stage to play; empty means every round is done.
        String next = baby.doingExam;
        char letter = (char) ('A' + round - 1);
        int done;
        if (TextUtils.isEmpty(next) || next.charAt(1) > letter) {
            done = STAGES;
        } else if (next.charAt(1) < letter) {
            done = 0;
        } else {
            done = Integer.parseInt(next.substring(2)) - 1;
        }
        String progress = "本轮共" + STAGES + "关，已完成" + done + "关。";
        if (done == STAGES) {
            progress += "本轮测评已全部完成。";
        } else if (done == 0 && next.charAt(1) < letter) {
            progress += "请先完成第" + ROUNDS[next.charAt(1) - 'A'] + "轮测评。";
        } else {
            progress += "下一关：" + next + "。";
        }
        addSection("测评进度", progress);
        addSection("家长问卷", getBaseApplication().user.parentExam == 0 ? "家长问卷尚未完成。" : "家长问卷已完成。");
        addSection("儿童资料", "年龄组：" + baby.age + "岁组\n幼儿园：" + text(baby.kindergarten) + " " + text(baby.kindergartenLevel)
                + "\n主要教育者：" + text(baby.educator) + "\n孩子数量：" + text(baby.babyNum) + "，排行：" + text(baby.babyIndex)
                + "\n常住地：" + text(baby.living_province) + text(baby.living_city) + text(baby.living_region));
        addSection("完整报告", "完整报告分标准版、高级版和专业版，可在报告页提交订单后查看。");
    }

    private void addSection(String title, String content) {
        ReportBinderCommon section = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.view_report_common, binder.container, true);
        section.setTitle(title);
        section.setContent(content);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
