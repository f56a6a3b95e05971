/*
 * Changes the user's bound mobile number in two server round trips. A tap on the code button
 * checks the typed number and asks the server for a verification code; on success a 60-second
 * countdown locks that button. A tap on confirm sends the stored number with the typed code; on
 * success the cached user's mobile is updated, UserCommon3Activity is opened with the new number,
 * and this screen finishes. mPhone carries the number from the first step to the second.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderBindPhone;
import com.app.hope.model.ResultCode;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.UserCommon3Activity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ToastUtils;

/**
 * Binds a new mobile number: requests a verification code, then confirms it.
 */
public class BindPhoneFragment extends BaseAndroidFragment implements View.OnClickListener {
    /**
     * Created in initWidget; every later view access goes through it, so initWidget must run
     * before any click or timer callback.
     */
    FBinderBindPhone bindPhone;
    /**
     * Overwritten on every code-button tap, before validation. confirmPhone sends this value, not
     * the field's current text.
     */
    private String mPhone;
    private String mCode;
    /**
     * Stays null until the first successful code request.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void initWidget() {
        setHasOptionsMenu(true);
        // Binds the already-inflated main view instead of inflating a new one.
        bindPhone = DataBindingUtil.bind(mMainView);
        bindPhone.layout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        bindPhone.protocol.setText(Html.fromHtml("注册即表示您接受<font color='#1c89ff'>《示例用户注册协议》</font>"));
        bindPhone.setClick(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The item has an empty title, so only the back-arrow icon shows.
        menu.add(Menu.NONE, R.id.action_home, Menu.NONE, "").setIcon(R.drawable.ic_arrow_back_white).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item takes this path. CLEAR_TOP brings an existing HomePageActivity forward
        // and closes the activities above it.
        mIntent=new Intent(getActivity(), HomePageActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        getActivity().finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code:
                // The empty check runs before the format check, so a blank field only ever gets
                // the empty-number toast.
                mPhone = bindPhone.mobile.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.showToast("手机号码不能为空", getActivity());
                } else if (!CommonUtils.isMobilePhone(mPhone)) {
                    ToastUtils.showToast("手机号码不合法", getActivity());
                } else {
                    getCheckCode(mPhone);
                }
                break;
            case R.id.confirm:
                mCode = bindPhone.codeValue.getText().toString().trim();
                if (TextUtils.isEmpty(mCode)) {
                    ToastUtils.showToast("验证码不能为空", getActivity());
                } else {
                    confirmPhone();
                }
                break;
        }
    }

    private void getCheckCode(String phone) {
        // A fresh map per request keeps the confirm step's code key out of this request.
        mBaseMap = new ArrayMap<>();
        mBaseMap.put("mobile", phone);
        mNSubscriber = new NormalSubscriber<>(callBack, getActivity());
        ApiRequest.getInstance().myProfileUpdateMobile(mNSubscriber, encodeMapWithToken(mBaseMap));
    }

    SubscriberOnNextListener<ResultCode> callBack = new SubscriberOnNextListener<ResultCode>() {
        @Override
        public void onSuccess(ResultCode result) {
            // Only a successful request locks the button, so after a failure the user can retry at
            // once.
            beginTimer();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(e.getMessage(), getActivity());
        }
    };

    // Disables the code button for 60 seconds, showing the remaining time
    private void beginTimer() {
        bindPhone.code.setEnabled(false);
        // Runs 60000 ms, ticking about every 1000 ms. Integer division truncates, so a tick at
        // 59990 ms shows 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bindPhone.code.setText("重新获取" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label so a new code can be requested.
                bindPhone.code.setEnabled(true);
                bindPhone.code.setText("获取验证码");
            }
        };
        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested. Cancelling stops later ticks from
        // touching views after destroy.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void confirmPhone() {
        mBaseMap = new ArrayMap<>();
        // Uses the number saved at the code step, paired with the code just typed.
        mBaseMap.put("mobile", mPhone);
        mBaseMap.put("code", mCode);
        mNSubscriber = new NormalSubscriber<>(confirmCallBack, getActivity());
        ApiRequest.getInstance().myProfileUpdateMobileConfirm(mNSubscriber, encodeMapWithToken(mBaseMap));
    }

    SubscriberOnNextListener<ResultCode> confirmCallBack = new SubscriberOnNextListener<ResultCode>() {
        @Override
        public void onSuccess(ResultCode result) {
            getBaseApplication().user.mobile = mPhone;  // the settings page shows the cached user
            mIntent=new Intent(getActivity(), UserCommon3Activity.class);
            mIntent.putExtra("page_index", 1);
            mIntent.putExtra("modify_type", 1);
            // Hands the confirmed number to UserCommon3Activity, alongside the page and type
            // extras.
            mIntent.putExtra("new_value",mPhone);
            startActivity(mIntent);
            getActivity().finish();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(e.getMessage(), getActivity());
        }
    };
}
