/*
 * Signs a user in by phone and password in two signed requests. auth fetches a salt for the phone
 * number, saltCallBack passes it to login, login sends a salted hash with the device ID, and
 * loginCallBack stores the returned token and opens HomePageActivity. A tap on login first checks
 * READ_PHONE_STATE on API 23 and above. When the permission is missing, the tap only asks for it
 * and has to be repeated. A single progress dialog opened in auth spans both requests.
 */
package com.app.hope.ui.fragment;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v13.app.FragmentCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderLogin;
import com.app.hope.model.Salt;
import com.app.hope.model.Token;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.LosePasswordActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.DeviceUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.MD5Utils;
import com.app.hope.utils.SPUtils;
import com.app.hope.utils.ToastUtils;

/**
 * 完成登录操作
 */

public class LoginFragment extends BaseAndroidFragment implements View.OnClickListener{

    private FBinderLogin binder;
    private  String phone;
    private String password;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private  final  int REQUEST_READ_PHONE_STATE = 100;
    /**
     * After a denial this takes shouldShowRequestPermissionRationale's value. A "don't ask again"
     * denial therefore makes it false, and requestPermission then shows the settings hint instead
     * of prompting.
     */
    private boolean isFirstRequest = true;   // 是否是第一次请求该权限
    public  LoginFragment(){}

    @Override
    protected int getLayoutId()
    {
        return  R.layout.fragment_login;
    }

    @Override
    public void initWidget()
    {
        binder = DataBindingUtil.bind(mMainView);
        binder.setClcik(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            /**点击忘记密码*/
            case R.id.forget:
                mIntent = new Intent(getActivity(),LosePasswordActivity.class);
                startActivity(mIntent);
            break;

            /**登录*/
            case R.id.login:

                // Below API 23, needRequestPermission is always false, so login goes straight to
                // auth.
                if(needRequestPermission())
                {
                   requestPermission();
                }else{

                   auth();
                }
            break;
        }
    }

    /**
     * 判断是否需要进行动态权限的请求
     */
    private  boolean needRequestPermission()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
           int hasPermission = ContextCompat.checkSelfPermission(getActivity(),READ_PHONE_STATE);
            if(hasPermission != PackageManager.PERMISSION_GRANTED)
            {
                return  true;
            }else{
                return  false;
            }
        }

        return false;
    }

    /**
     * 完成认证登录
     */
    private  void  auth()
    {
        // Kept in fields because login() reads them after the salt arrives.
        phone = binder.phone.getText().toString().trim();
        password = binder.password.getText().toString().trim();

        // Password is checked before phone, so with both empty only the password message appears.
        if(TextUtils.isEmpty(password))
        {
            ToastUtils.showToast("密码不能为空",getActivity());
            return;
        }

        if(TextUtils.isEmpty(phone))
        {
            ToastUtils.showToast("手机号不能为空",getActivity());
            return;
        }

        // The dialog is closed by either callback's error or by loginCallBack's success, not after
        // the salt step.
        progressInit();
        progressShow(null,"登录中...");
        // - 先获取盐值
        long auth_timestamp = System.currentTimeMillis() / 1000;

        JSONObject params = new JSONObject();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("auth_timestamp", auth_timestamp);
        params.put("source", phone);
        // The signature covers app_key, timestamp and source, matching the values sent to
        // authAuthorize.
        String apiSignature = CommonUtils.generateSignature(params);

        mNSubscriber = new NormalSubscriber<Salt>(saltCallBack, getActivity());
        ApiRequest.getInstance().authAuthorize(mNSubscriber, auth_timestamp, apiSignature,phone);
    }

    /**
     * 使用获取到盐值 登录系统
     */
    private  void  login(String salt)
    {
        // hash_password = textToMD5L32(textToMD5L32(password) + salt); for example, salt "ab" is
        // appended to the first digest before it is hashed again.
        String password1 = MD5Utils.textToMD5L32(password);
        password1 = password1+salt;
        String hashPassword =  MD5Utils.textToMD5L32(password1);
        String deviceID = DeviceUtils.getDeviceId(getActivity());

        // A fresh timestamp, because this is a separate signed request.
        long auth_timestamp = System.currentTimeMillis() / 1000;

        JSONObject params = new JSONObject();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("auth_timestamp", auth_timestamp);
        params.put("source", phone);
        params.put("hash_password",hashPassword);
        params.put("device_serial",deviceID);

        // The signature covers all five values, including the hash and the device serial.
        String apiSignature = CommonUtils.generateSignature(params);
        mNSubscriber = new NormalSubscriber<Token>(loginCallBack, getActivity());

        ApiRequest.getInstance().authAccessToken(mNSubscriber, auth_timestamp, apiSignature,phone,deviceID,hashPassword);

    }

    SubscriberOnNextListener<Salt> saltCallBack = new SubscriberOnNextListener<Salt>()
    {
        @Override
        public void onSuccess(Salt result)
        {
            // -- 获取盐值成功，进行登录
            login(result.salt);
        }

        @Override
        public void onError(Throwable e)
        {
            progressDismiss();
            ToastUtils.showToast(e.getMessage(),getActivity());
        }
    };

    /**登录成功返回*/
    SubscriberOnNextListener<Token> loginCallBack = new SubscriberOnNextListener<Token>()
    {
        @Override
        public void onSuccess(Token result)
        {
            // -- 保存token与uid
            SPUtils.put(getActivity(),"sp_username",result.token);
            SPUtils.put(getActivity(),"sp_password",result.uid);

            progressDismiss();
            // Set before opening home, because HomePageFragment.getProfile reads this token.
            getBaseApplication().setToken(result);
            mIntent = new Intent(getActivity(),HomePageActivity.class);
            startActivity(mIntent);
        }

        @Override
        public void onError(Throwable e)
        {
            progressDismiss();
            ToastUtils.showToast(e.getMessage(),getActivity());
        }
    };

    /**请求权限*/
    private void requestPermission()
    {
        // Three cases. With no rationale on a first request, the prompt is shown (A). With no
        // rationale after a denial, the settings dialog is shown (B). With a rationale, the prompt
        // is shown again (C). Before the first request the system reports no rationale, which is
        // why isFirstRequest separates case A from a permanent denial.
        int hasPermission = ContextCompat.checkSelfPermission(getActivity(),READ_PHONE_STATE);
        if(hasPermission != PackageManager.PERMISSION_GRANTED)
        {
            if(!FragmentCompat.shouldShowRequestPermissionRationale(this,READ_PHONE_STATE))
            {
                if(isFirstRequest)
                {
                    LogUtils.e("---------","A");
                    FragmentCompat.requestPermissions(this,new String[]{READ_PHONE_STATE},REQUEST_READ_PHONE_STATE);
                }else{

                    LogUtils.e("---------","B");
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("请在【设置】-【应用】中授予能石必要的权限")
                            .setNegativeButton("确定",null).show();
                }

            }else{

                LogUtils.e("---------","C");
                FragmentCompat.requestPermissions(this,new String[]{READ_PHONE_STATE},REQUEST_READ_PHONE_STATE);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("--------","进入了Result中");
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:

                // An empty grantResults counts as a denial. A grant does not resume login; the
                // next tap on login runs auth.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast("用户同意了授权",getActivity());

                } else {

                    isFirstRequest = FragmentCompat.shouldShowRequestPermissionRationale(this,READ_PHONE_STATE);
                    ToastUtils.showToast("用户否绝了授权",getActivity());

                }
                break;
        }
    }
}
