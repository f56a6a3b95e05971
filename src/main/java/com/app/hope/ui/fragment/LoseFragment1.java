/*
 * First step of password recovery. The user sends a verification code to a phone number, then
 * hands that number and the typed code to the host through IMessageListener. Sending starts a
 * 60-second countdown that disables the send button until it ends. phoneNumber is whatever the
 * field held at the last send tap, not when next is tapped.
 */
package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderLose1;
import com.app.hope.model.ResultCode;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.ToastUtils;

/**忘记密码第一个步骤*/
public class LoseFragment1 extends BaseAndroidFragment implements View.OnClickListener
{
    FBinderLose1 binder;
    /**
     * Assigned by the host via setMessageListener; onClick calls it without a check.
     */
    IMessageListener messageListener;
    // -- 验证码对应的手机号码
    String phoneNumber;
    /**
     * Held so onDestroy can cancel a running countdown.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId()
    {
        return  R.layout.fragment_lose1 ;
    }

    public void setMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public static  LoseFragment1 newInstance()
    {
        return  new LoseFragment1();
    }

    @Override
    public void initWidget()
    {
        binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            /**下一步*/
            case R.id.next:
                // Only the code is validated here. If send was never tapped, phoneNumber is still
                // null when passed up.
                String code = binder.code.getText().toString().trim();
                if(TextUtils.isEmpty(code))
                {
                    ToastUtils.showToast("验证码不能为空",getActivity());
                    return;
                }
                //  -- 点击了下一步，将手机号与验证码返回给父级
                messageListener.onMsg(2,phoneNumber,code);
            break;

            /**发送验证码*/
            case R.id.send_code:
                 // Stored before validation, so an empty or invalid entry still replaces the
                 // earlier number.
                 phoneNumber = binder.phone.getText().toString().trim();
                 if(TextUtils.isEmpty(phoneNumber))
                 {
                     ToastUtils.showToast("手机号码不能为空",getActivity());
                     return;
                 }

                // The timer starts before the request, so the button stays disabled even if
                // sending fails. With 60000 ms and 1000 ms ticks, the label counts down from about
                // 60s.
                if(!CommonUtils.isMobilePhone(phoneNumber)){
                   ToastUtils.showToast("手机号码不合法",getActivity());
                    return;
                }

                  //  -- 开始计时
                 timer = new TotalTime(60000,1000).start();
                 // -- 发送验证码
                 sendForgetCode(phoneNumber);
            break;
        }
    }

    /**
     * 发送找回密码的验证码
     * @param phone 手机号码
     */
    private  void sendForgetCode(String phone)
    {
        // Whole seconds since the epoch.
        long auth_timestamp = System.currentTimeMillis() / 1000;

        JSONObject params = new JSONObject();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("auth_timestamp", auth_timestamp);
        params.put("source", phone);  // --- 手机号码

        String apiSignature = CommonUtils.generateSignature(params);
        mNSubscriber = new NormalSubscriber<ResultCode>(codeResult,getActivity());
        // Unlike the other ApiRequest calls, the signature comes before the timestamp here.
        ApiRequest.getInstance().authRegisterForgetGetCode(mNSubscriber,apiSignature,auth_timestamp,phone);
    }


    SubscriberOnNextListener<ResultCode> codeResult = new SubscriberOnNextListener<ResultCode>()
    {
        @Override
        public void onSuccess(ResultCode result)
        {
            // Only result 1 counts as sent, and it only logs. A null result or any other value
            // shows the retry toast.
            if(result != null && result.result == 1)
            {
                // - 发送成功了
               LogUtils.e("--","验证码发送成功");
            }else{

                ToastUtils.showToast("发送失败，请稍后再试",getActivity());
            }
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(e.getMessage(),getActivity());
        }
    };

    /**倒计时*/
    public class  TotalTime extends CountDownTimer
    {

        /**
         * The button is disabled when the timer is built, before start() runs.
         */
        public TotalTime(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
            binder.sendCode.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // For example, 42_500 ms left shows "42s".
            binder.sendCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish()
        {
            binder.sendCode.setEnabled(true);
            binder.sendCode.setText("获取验证码");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard tied to the phone field as the view is torn down.
        CommonUtils.closeKeybord(binder.phone,getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Kept while the page waits in the back stack, so the countdown is right on return.
        if (timer != null) {
            timer.cancel();
        }
    }
}
