/*
 * First payment step for a report: it shows the buyer, the report name and three promotional price
 * plans, then passes the chosen plan on. report_type from the host intent (1, 2 or 3, default 1)
 * selects which branch of Config.appConfig.payment fills the texts. Picking a radio button sets
 * payPrice from that plan's own text and sets payType to plan_a, plan_b or plan_c. Submit sends
 * both, with the report type, to Common2Activity page 2, where PayFragment2 reads them. A report
 * type outside 1 to 3 leaves the texts as the layout has them.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.Config;
import com.app.hope.databinding.FBinderPay1;
import com.app.hope.ui.Common2Activity;
import com.app.hope.utils.ToastUtils;

public class PayFragment1 extends BaseAndroidFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private int mReportType;
    FBinderPay1 binderPay;
    /**
     * Starts empty so onClick can tell that no plan has been picked yet.
     */
    String payPrice = "";
    String payType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay1;
    }

    @Override
    public void initWidget() {
        mReportType = getActivity().getIntent().getIntExtra("report_type", 1);
        binderPay = DataBindingUtil.bind(mMainView);
        binderPay.layout.setBackgroundColor(getResources().getColor(R.color.clicked));
        binderPay.parentName.setText(getBaseApplication().getBaby().name + "\n小朋友家长");
        binderPay.parentContact.setText(getBaseApplication().user.mobile + "\n" + getBaseApplication().user.email);
        binderPay.payGroup.setOnCheckedChangeListener(this);
        binderPay.submit.setOnClickListener(this);
        // Each plan text starts with a four-character label and four tabs, then the price, and
        // onCheckedChanged relies on that layout to cut the price out. Plans priced in yuan carry
        // ￥, which is how PayFragment2 later chooses WeChat over energy exchange.
        switch (mReportType) {
            case 1:
                binderPay.goodName.setText("个人综合报告（标准版）");
                binderPay.payMoney.setText("￥" + Config.appConfig.payment.standard.pdf.money);
                binderPay.payType1.setText("推广价一\t\t\t\t" + Config.appConfig.payment.standard.pdf.payType.planA.bean + "个能量豆");
                binderPay.payType2.setText("推广价二\t\t\t\t" + Config.appConfig.payment.standard.pdf.payType.planB.stone + "个能量石");
                binderPay.payType3.setText("推广价三\t\t\t\t" + "￥" + Config.appConfig.payment.standard.pdf.payType.planC.money);
                break;
            case 2:
                binderPay.goodName.setText("个人综合报告（高级版）");
                binderPay.payMoney.setText("￥" + Config.appConfig.payment.advance.pdf.money);
                binderPay.payType1.setText("推广价一\t\t\t\t" + Config.appConfig.payment.advance.pdf.payType.planA.bean + "个能量豆+" + Config.appConfig.payment.advance.pdf.payType.planA.stone + "个能量石");
                binderPay.payType2.setText("推广价二\t\t\t\t" + Config.appConfig.payment.advance.pdf.payType.planB.stone + "个能量石");
                binderPay.payType3.setText("推广价三\t\t\t\t" + "￥" + Config.appConfig.payment.advance.pdf.payType.planC.money);
                break;
            case 3:
                binderPay.goodName.setText("个人综合报告（专业版）");
                binderPay.payMoney.setText("￥" + Config.appConfig.payment.payProfessional.pdf.money);
                // Professional plans A and B combine stones with money, so their text contains ￥
                // and they also take the WeChat route on the next page.
                binderPay.payType1.setText("推广价一\t\t\t\t" + Config.appConfig.payment.payProfessional.pdf.payType.planA.stone + "个能量石" + "+" + Config.appConfig.payment.payProfessional.pdf.payType.planA.money + "￥");
                binderPay.payType2.setText("推广价二\t\t\t\t" + Config.appConfig.payment.payProfessional.pdf.payType.planB.stone + "个能量石" + "+" + Config.appConfig.payment.payProfessional.pdf.payType.planB.money + "￥");
                binderPay.payType3.setText("推广价三\t\t\t\t" + "￥" + Config.appConfig.payment.payProfessional.pdf.payType.planC.money);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        String planText = "";
        // Example: a plan text of 推广价二, four tabs, then 5个能量石. The first trim leaves the tabs in
        // place, substring(4) drops the label, and the second trim removes the tabs, which leaves
        // 5个能量石.
        switch (checkedId) {
            case R.id.good1:
                planText = binderPay.payType1.getText().toString().trim();
                payType="plan_a";
                break;
            case R.id.good2:
                planText = binderPay.payType2.getText().toString().trim();
                payType="plan_b";
                break;
            case R.id.good3:
                planText = binderPay.payType3.getText().toString().trim();
                payType="plan_c";
                break;
        }
        // drop the four-character plan label in front of the price
        payPrice = planText.substring(4, planText.length()).trim();
        // Only the price is shown in red after the 待支付 label, using HTML font markup.
        binderPay.price.setText(Html.fromHtml("待支付：" + "<font color='#FF2D4B'>" + payPrice + "</font>"));
    }

    @Override
    public void onClick(View view) {
        // payPrice stays empty until a radio button is picked, so the toast asks for a payment
        // choice instead of moving on.
        if (TextUtils.isEmpty(payPrice)) {
            ToastUtils.showToast("请选择支付方式", getActivity());
        } else {
            // pay_price keeps the full text, units included, because the next page both shows it
            // on the pay button and checks it for ￥.
            mIntent = new Intent(getActivity(), Common2Activity.class);
            mIntent.putExtra("common2_page", 2);
            mIntent.putExtra("report_type", mReportType);
            mIntent.putExtra("pay_price", payPrice);
            mIntent.putExtra("pay_type", payType);
            startActivity(mIntent);
        }
    }
}
