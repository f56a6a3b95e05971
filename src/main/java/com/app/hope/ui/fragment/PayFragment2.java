/*
 * Second payment step: it places the order for the report and plan chosen on the previous page,
 * paid by WeChat Pay or by energy exchange. initWidget reads report_type, pay_price and pay_type
 * from the host intent and maps the report type to the name sent to the server. The pay button
 * routes on the price text. A price containing ￥ needs the WeChat radio checked and goes through
 * orderPayWx; its answer is handed to the WeChat SDK, and the outcome comes back to receiver as a
 * local weixin_result broadcast. Any other price goes through orderPay and is answered in
 * callBack. Both successful paths show the same e-mail notice and finish the activity when it is
 * dismissed.
 */
package com.app.hope.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderPay2;
import com.app.hope.model.PayResult;
import com.app.hope.model.WxResult;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayFragment2 extends BaseAndroidFragment implements View.OnClickListener {
    FBinderPay2 binderPay;
    private int mReportType;
    private String payPrice;
    private String payType;
    private String reportTypeName;
    private IWXAPI iwxapi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay2;
    }

    @Override
    public void initWidget() {
        // The WeChat API object is created and registered with the app id once, here. sendReq in
        // wxCallBack uses this same instance and the same app id.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        binderPay = DataBindingUtil.bind(mMainView);
        binderPay.layout.setBackgroundColor(getResources().getColor(R.color.clicked));
        binderPay.parentName.setText(getBaseApplication().getBaby().name + "\n小朋友家长");
        binderPay.parentContact.setText(getBaseApplication().user.mobile + "\n" + getBaseApplication().user.email);
        mReportType = getActivity().getIntent().getIntExtra("report_type", 1);
        payPrice = getActivity().getIntent().getStringExtra("pay_price");
        payType = getActivity().getIntent().getStringExtra("pay_type");
        // Report types 1 to 3 map to standard, advanced and professional. Any other value leaves
        // reportTypeName null and the name text as laid out.
        switch (mReportType) {
            case 1:
                binderPay.goodName.setText("个人综合报告（标准版）");
                reportTypeName="standard";
                break;
            case 2:
                binderPay.goodName.setText("个人综合报告（高级版）");
                reportTypeName="advanced";
                break;
            case 3:
                binderPay.goodName.setText("个人综合报告（专业版）");
                reportTypeName="professional";
                break;
        }
        binderPay.payWx.setOnClickListener(this);
        binderPay.payButton.setOnClickListener(this);
        // The pay button uses the chosen price text as its label.
        binderPay.payButton.setText(payPrice);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pay_wx) {
            // Tapping the WeChat row flips its radio on or off; the check is only required for
            // prices in ￥.
            binderPay.payWxRadio.setChecked(binderPay.payWxRadio.isChecked() ? false : true);
        } else {
            // Example: 5个能量石 has no ￥ and is exchanged directly. ￥30 or 3个能量石+10￥ contains ￥, so
            // it needs the radio check and WeChat.
            if (payPrice.contains("￥")) {
                if (!binderPay.payWxRadio.isChecked()) {
                    ToastUtils.showToast("请选择支付方式", getActivity());
                } else {
                    payOrder(1);
                }
            } else {
                payOrder(2);
            }
        }
    }

    /**
     * @param payType 1:标示微信支付 2:标识能量兑换
     */
    private void payOrder(int payType) {
        // The parameter payType picks the route only. The order itself carries this.payType, the
        // plan code from the previous page, along with the report name and the current baby's id
        // and age.
        mBaseMap = new ArrayMap<>();
        mBaseMap.put("method", "pdf");
        mBaseMap.put("report_type", reportTypeName);
        mBaseMap.put("pay_type", this.payType);
        mBaseMap.put("children_id", getBaseApplication().getBaby().id);
        mBaseMap.put("age", getBaseApplication().getBaby().age);
        // The route decides which listener receives the answer, and the subscriber shows a
        // progress message while the order is created.
        mPSubscriber = new ProgressSubscriber<>(payType == 1 ? wxCallBack : callBack, getActivity(), "生成订单中...");
        if (payType == 1) {
            ApiRequest.getInstance().orderPayWx(mPSubscriber, encodeMapWithToken(mBaseMap));
        } else {
            ApiRequest.getInstance().orderPay(mPSubscriber, encodeMapWithToken(mBaseMap));
        }
    }

    // 能量支付回调
    SubscriberOnNextListener<PayResult> callBack = new SubscriberOnNextListener<PayResult>() {
        @Override
        public void onSuccess(PayResult payResult) {
            // No further step follows an energy exchange. The notice can't be cancelled, and its
            // button closes the activity.
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("报告已经发送到你的邮箱，请注意查收")
                    .setCancelable(false)
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().finish();
                        }
                    })
                    .show();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(e.getMessage(), getActivity());
        }
    };

    //微信支付回调
    SubscriberOnNextListener<WxResult> wxCallBack = new SubscriberOnNextListener<WxResult>() {
        @Override
        public void onSuccess(WxResult wxResult) {
            // The receiver is registered only after an order is created, just before handing off
            // to WeChat, so it can catch the "weixin_result" broadcast; once only, however many
            // orders the page makes.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("weixin_result");
            // LocalBroadcastManager ignores unregistering a receiver it does not hold, so this
            // call is harmless before the first registration.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
            // Most request fields are copied from the order answer. The exceptions are appId,
            // which equals the id registered in initWidget, and the fixed package value Sign=WXPay
            // used by WeChat Pay's app API.
            PayReq payRequest = new PayReq();
            payRequest.appId = "YOUR_WX_APP_ID";
            payRequest.partnerId = wxResult.partnerid;
            payRequest.prepayId = wxResult.prepayid;
            payRequest.packageValue = "Sign=WXPay";
            payRequest.nonceStr = wxResult.noncestr;
            payRequest.timeStamp = wxResult.timestamp;
            payRequest.sign = wxResult.sign;
            // sendReq only hands the request to WeChat. This callback ends here, and the outcome
            // is left to receiver.
            iwxapi.sendReq(payRequest);
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(e.getMessage(), getActivity());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A result arriving after the page has gone has no page to show it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    // 接收微信支付结果的广播，在这里进行支付的后续操作
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a code reads as -1 and is reported as an unknown error. 200
            // means success, 1 cancel and 2 refusal, and any other code is ignored.
            int code = intent.getIntExtra("code", -1);
            switch (code) {
                case -1:
                    ToastUtils.showToast("未知错误", getActivity());
                    break;
                case 200://成功
                    // This is the same non-cancellable notice as the energy path, so both routes
                    // end by finishing the activity.
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("报告已经发送到你的邮箱，请注意查收")
                            .setCancelable(false)
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getActivity().finish();
                                }
                            })
                            .show();
                    break;
                case 1:
                    ToastUtils.showToast("支付取消", getActivity());
                    break;
                case 2:
                    ToastUtils.showToast("支付被拒绝", getActivity());
                    break;
            }
        }
    };
}
