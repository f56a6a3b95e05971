/*
 * First registration step: the user enters a mobile number, requests a verification code and must
 * tick the agreement box before Next is enabled. authRegisterGetCode signs the number with a
 * timestamp in seconds and sends it. Only a successful reply starts the 60-second countdown on the
 * code button. nextPage checks the number and the code and hands them, with the optional invite
 * code, to the listener as message 2.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderReg1;
import com.app.hope.model.ResultCode;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.WebViewActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ToastUtils;

public class RegisterFragment1 extends BaseAndroidFragment implements View.OnClickListener {
    /**
     * Must be called before Next is tapped, because nextPage calls the listener without a null
     * check.
     */
    public void setMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    IMessageListener messageListener;

    public static RegisterFragment1 newInstance() {
        RegisterFragment1 fragment = new RegisterFragment1();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg1;
    }

    FBinderReg1 binder;

    @Override
    public void initWidget() {
        binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
        // Shows the agreement title in a colour span; tapping the label opens WebViewActivity
        // through onClick.
        binder.protocol.setText(Html.fromHtml("我同意<font color='#1c89ff'>《星禾用户注册协议》</font>"));

        binder.agreeOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Next stays enabled only while the agreement box is checked.
                binder.next.setEnabled(isChecked);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code:
                // 发送验证码
                authRegisterGetCode();
                break;
            case R.id.next:
                // 下一步
                nextPage();
                break;
            case R.id.protocol:
                // 用户注册协议
                mIntent = new Intent(getActivity(), WebViewActivity.class);
                startActivity(mIntent);
                break;
        }
    }


    /**
     * 发送验证码
     */
    SubscriberOnNextListener<ResultCode> codeCallBack = new SubscriberOnNextListener<ResultCode>() {
        @Override
        public void onSuccess(ResultCode result) {
            // The countdown starts only after the server accepts the request, so a failed request
            // leaves the code button usable at once.
            beginTimer();
        }

        @Override
        public void onError(Throwable error) {
            ToastUtils.showToast(error.getMessage(), getActivity());
        }
    };

    private void authRegisterGetCode() {
        // Trimmed before validation, so surrounding spaces do not make a number invalid.
        String mobile = binder.mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("手机号码不能为空", getActivity());
        } else if (!CommonUtils.isMobilePhone(mobile)) {
            ToastUtils.showToast("手机号码不合法", getActivity());
        } else {
            long timeStamp = System.currentTimeMillis() / 1000;
            JSONObject json = new JSONObject();
            json.put("app_key", "YOUR_APP_KEY");
            json.put("auth_timestamp", timeStamp);
            json.put("source", mobile);
            String signature = CommonUtils.generateSignature(json);
            // The reply is delivered to codeCallBack.
            mPSubscriber = new ProgressSubscriber<ResultCode>(codeCallBack, getActivity());
            ApiRequest.getInstance().authRegisterGetCode(mPSubscriber, timeStamp, signature, mobile);
        }
    }

    /**
     * 开始倒计时
     */
    private void beginTimer() {
        // Disabling the button first stops repeated taps from requesting more codes while the
        // countdown runs.
        binder.code.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 59,400 ms left shows 59.
                binder.code.setText("重新获取" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                binder.code.setEnabled(true);
                binder.code.setText("获取验证码");
            }
        }.start();
    }

    /**
     * 下一步
     */
    private void nextPage() {
        String source = binder.mobile.getText().toString().trim();
        if (TextUtils.isEmpty(source)) {
            ToastUtils.showToast("手机号码不能为空", getActivity());
        } else if (!CommonUtils.isMobilePhone(source)) {
            ToastUtils.showToast("手机号码不合法", getActivity());
        } else {
            String code = binder.codeValue.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("验证码不能为空", getActivity());
            } else {
                // Sends message 2 with the mobile number, the code and the trimmed invite text,
                // which may be empty. The code is not checked against the server in this step.
                messageListener.onMsg(2, source, code, binder.invite.getText().toString().trim());
            }
        }
    }
}
