/*
 * Second step of a password reset: it collects the new password twice and submits it with the
 * phone and code that newInstance stored in the arguments. initWidget must run first, because it
 * binds the view and copies phone and code into fields. onClick then validates the two entries and
 * calls resetPassword, which signs a JSON of the request values and sends
 * authRegisterForgetConfirm through a progress subscriber. The reply arrives in codeResult, which
 * either advances the flow through messageListener or shows a toast, so setMessageListener must
 * have been called before a reset can succeed.
 */
package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderLose2;
import com.app.hope.model.ResultCode;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.ToastUtils;

public class LoseFragment2 extends BaseAndroidFragment implements View.OnClickListener {

    FBinderLose2 binder;
    String code;
    IMessageListener messageListener;
    String phone;
    String pwd1;
    String pwd2;
    /**
     * Handles the reset reply: a null result or a result field of 1 calls the listener with 3, and
     * any other value shows the failure toast.
     */
    SubscriberOnNextListener<ResultCode> codeResult = new SubscriberOnNextListener<ResultCode>() {
        @Override
        public void onSuccess(ResultCode result) {
            if (result == null || result.result == 1)
                messageListener.onMsg(3);
            else
                ToastUtils.showToast("重置失败，请稍后再试", LoseFragment2.this.getActivity());
        }

        @Override
        public void onError(Throwable e) {
            // Errors surface only as a toast of the exception message, and the page stays open so
            // the user can tap again.
            ToastUtils.showToast(e.getMessage(), LoseFragment2.this.getActivity());
        }
    };

    protected int getLayoutId() {
        return R.layout.fragment_lose2;
    }

    public void setMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Both values travel in the argument Bundle so they survive fragment recreation, and
     * initWidget reads them back under the same keys.
     */
    public static LoseFragment2 newInstance(String phone, String code) {
        LoseFragment2 fragment = new LoseFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initWidget() {
        binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
        // Without arguments, phone and code stay null.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            code = getArguments().getString("code");
        }
    }

    private void resetPassword() {
        // Seconds, not milliseconds: for example 1700000000500 ms becomes 1700000000.
        long timeStamp = System.currentTimeMillis() / 1000;
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("auth_timestamp", timeStamp);
        json.put("source", phone);
        json.put("password", pwd2);
        json.put("code", code);
        // The signature covers exactly these five keys, and the same timestamp, phone, pwd2 and
        // code go to the request below, so the signed values and the sent values must stay in
        // step.
        String sig = CommonUtils.generateSignature(json);
        mPSubscriber = new ProgressSubscriber<>(codeResult, this.getActivity(), "重围密码中...");
        ApiRequest.getInstance().authRegisterForgetConfirm(mPSubscriber, sig, timeStamp, phone, pwd2, code);
    }


    public void onClick(View view) {
        // Both fields are trimmed, so input made only of spaces counts as empty and surrounding
        // spaces never become part of the password.
        pwd1 = binder.password1.getText().toString().trim();
        pwd2 = binder.password2.getText().toString().trim();
        if (TextUtils.isEmpty(pwd1)) {
            ToastUtils.showToast("请输入新密码", this.getActivity());
        } else if (TextUtils.isEmpty(pwd2)) {
            ToastUtils.showToast("请确认新密码", this.getActivity());
        } else if (!pwd1.equals(pwd2)) {
            ToastUtils.showToast("两次密码不一致", this.getActivity());
        } else {
            // Reset password
            LogUtils.e("-----", "phone:" + phone);
            // Only pwd2 is sent, and it equals pwd1 once this branch is reached.
            resetPassword();

        }
    }

}
