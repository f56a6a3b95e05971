/*
 * Shows sample pictures of the three report editions. Each sample goes in its own section, with a
 * short text and a picture taken from the report_demo entry of the loaded app config. Editions
 * without a URL are left out, and a missing config or demo shows a toast over an empty page.
 */
package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.Config;
import com.app.hope.databinding.FBinderReportDetail;
import com.app.hope.databinding.ReportBinderCommon;
import com.app.hope.model.ReportDemo;
import com.app.hope.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Sample pages of the three report editions, as the config's report_demo gives them (one picture
 * URL per edition).
 */
public class ReportExampleFragment extends BaseAndroidFragment {
    private FBinderReportDetail binder;

    public static ReportExampleFragment newInstance() {
        return new ReportExampleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reportviews_detail;
    }

    @Override
    public void initWidget() {
        binder = DataBindingUtil.bind(mMainView);
        // The layout is shared with the detail report, so whatever it holds is cleared before the
        // samples are added.
        binder.container.removeAllViews();
        // The config may not have loaded yet, and in that case the sample data is treated as
        // missing.
        ReportDemo demo = Config.appConfig != null ? Config.appConfig.reportDemo : null;
        if (demo == null) {
            ToastUtils.showToast("暂无报告示例", getActivity());
            return;
        }
        addDemo("标准版", "孩子各项能力的得分与同龄对比。", demo.standard);
        addDemo("高级版", "在标准版基础上增加各能力的详细分析。", demo.advanced);
        addDemo("专业版", "在高级版基础上增加专家养育建议。", demo.professional);
    }

    private void addDemo(String title, String content, String url) {
        // Skipping editions without a URL means the page can show fewer than three samples, or
        // none.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The section is attached to the container right away, so sections appear in call order.
        ReportBinderCommon section = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.view_report_common, binder.container, true);
        section.setTitle(title + "报告示例");
        section.setContent(content);
        // The sample picture goes below the text, at the 3:4 shape of a report page.
        SimpleDraweeView image = new SimpleDraweeView(getActivity());
        // The ratio is width over height. A picture 300 pixels wide is shown 400 pixels tall.
        image.setAspectRatio(0.75f);
        image.setImageURI(Uri.parse(url));
        ((LinearLayout) section.getRoot()).addView(image, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
