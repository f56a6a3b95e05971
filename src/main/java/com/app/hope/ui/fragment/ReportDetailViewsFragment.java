package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderReportDetail;
import com.app.hope.databinding.ReportBinder1;
import com.app.hope.databinding.ReportBinderCommon;
import com.app.hope.model.Baby;
import com.app.hope.model.ShareContent;
import com.app.hope.model.ShareModel;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.utils.ToastUtils;

/**
 * Short report of one test round (extra "report_round", 1 to 3, default 1) for the signed-in
 * user's child: the child's head section, then the round's progress, each played stage as the
 * server scored it, the parent questionnaire and the child's details.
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
        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle(roundName + "综合测评简报");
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
        loadStage(baby.age + String.valueOf(letter), 1, done, binder.container.getChildCount());
        addSection("家长问卷", getBaseApplication().user.parentExam == 0 ? "家长问卷尚未完成。" : "家长问卷已完成。");
        addSection("儿童资料", "年龄组：" + baby.age + "岁组\n幼儿园：" + text(baby.kindergarten) + " " + text(baby.kindergartenLevel)
                + "\n主要教育者：" + text(baby.educator) + "\n孩子数量：" + text(baby.babyNum) + "，排行：" + text(baby.babyIndex)
                + "\n常住地：" + text(baby.living_province) + text(baby.living_city) + text(baby.living_region));
        addSection("完整报告", "完整报告分标准版、高级版和专业版，可在报告页提交订单后查看。");
    }

    private void addSection(String title, String content) {
        addSection(title, content, -1);
    }

    /** Adds a section at the given place in the page (-1: at its end). */
    private void addSection(String title, String content, int index) {
        ReportBinderCommon section = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.view_report_common, binder.container, false);
        section.setTitle(title);
        section.setContent(content);
        binder.container.addView(section.getRoot(), index);
    }

    /**
     * Asks the server for the short report of the round's stage (tag: age, round letter, stage
     * number), shows it at index, then goes on with the next stage up to the last one played.
     */
    private void loadStage(final String roundTag, final int stage, final int done, final int index) {
        if (stage > done) {
            return;
        }
        mBaseMap = new ArrayMap<>();
        mBaseMap.put("children_id", getBaseApplication().getBaby().id);
        mBaseMap.put("exam", roundTag + String.format("%02d", stage));
        mBaseMap.put("data_only", "1");
        ApiRequest.getInstance().myReportSimpleView(new NormalSubscriber<ShareModel>(new SubscriberOnNextListener<ShareModel>() {
            @Override
            public void onSuccess(ShareModel share) {
                if (isAdded()) {
                    ShareContent c = share.data;
                    addSection(c.testPoint, "等级：" + c.level + "，得分：" + c.mark + "\n" + c.testDescription
                            + "\n" + c.testRelativeEffect, index);
                    loadStage(roundTag, stage + 1, done, index + 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    ToastUtils.showToast(e.getMessage(), getActivity());
                }
            }
        }, getActivity()), encodeMapWithToken(mBaseMap));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
