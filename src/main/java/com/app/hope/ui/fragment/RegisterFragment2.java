/*
 * Second registration step: receives the mobile number, verification code and invite code from the
 * first step through its arguments, asks for the password twice and confirms the registration. On
 * success the returned Token is stored in the application object, where ProfileFragment3 later
 * reads it, and the listener gets message 3.
 */
package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderReg2;
import com.app.hope.model.Token;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ToastUtils;

public class RegisterFragment2 extends BaseAndroidFragment implements View.OnClickListener {
    /**
     * Must be set before a confirm succeeds, since onSuccess calls the listener directly.
     */
    public void setMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    IMessageListener messageListener;

    /**
     * The keys param1 to param3 must match those read back in onCreate.
     */
    public static RegisterFragment2 newInstance(String source, String code, String invite) {
        RegisterFragment2 fragment = new RegisterFragment2();
        Bundle args = new Bundle();
        args.putString("param1", source);
        args.putString("param2", code);
        args.putString("param3", invite);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the fields are filled before the view can be clicked; without
        // arguments they stay null.
        if (getArguments() != null) {
            source = getArguments().getString("param1");
            code = getArguments().getString("param2");
            invite = getArguments().getString("param3");
        }
    }

    FBinderReg2 binder;

    @Override
    public void initWidget() {
        binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // 密码
                String password1 = binder.password1.getText().toString().trim();
                String password2 = binder.password2.getText().toString().trim();
                // Both entries are trimmed, so "abc " and "abc" match. An empty first entry is
                // rejected before the comparison.
                if (TextUtils.isEmpty(password1)) {
                    ToastUtils.showToast("密码不能为空", getActivity());
                } else if (!password1.equals(password2)) {
                    ToastUtils.showToast("两次密码不一致", getActivity());
                } else {
                    // password2 equals password1 at this point.
                    authRegisterConfirm(password2);
                }
                break;
        }
    }

    SubscriberOnNextListener<Token> codeCallBack = new SubscriberOnNextListener<Token>() {
        @Override
        public void onSuccess(Token result) {
            // A null Token is ignored: no toast and no message.
            if (result != null) {
                getBaseApplication().setToken(result);
                messageListener.onMsg(3);
            }
        }

        @Override
        public void onError(Throwable error) {
            ToastUtils.showToast(error.getMessage(), getActivity());
        }
    };

    private String source;
    private String code;
    private String invite;

    private void authRegisterConfirm(String password) {
        long timeStamp = System.currentTimeMillis() / 1000;
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("auth_timestamp", timeStamp);
        json.put("source", source);
        // invite_code is signed only when an invite was given, while invite is passed to the
        // request either way. autologin 1 is part of the signed JSON.
        if (!TextUtils.isEmpty(invite)) {
            json.put("invite_code", invite);
        }
        json.put("password", password);
        json.put("code", code);
        json.put("autologin", 1);
        String signature = CommonUtils.generateSignature(json);
        mNSubscriber = new NormalSubscriber<Token>(codeCallBack, getActivity());
        ApiRequest.getInstance().authRegisterConfirm(mNSubscriber, timeStamp, signature, source, code, password, invite);
    }
}
