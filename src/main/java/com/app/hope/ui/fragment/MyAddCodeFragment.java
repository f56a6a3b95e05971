/*
 * Lets the user join a group by entering an invite code. onClick rejects an empty code. joinGroup
 * then reads the application token, signs a JSON of app key, timestamp, token, uid and code, and
 * sends groupJoin with a progress dialog. callBack clears the field and shows a toast only when
 * the reply's result is 1.
 */
package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderAddCode;
import com.app.hope.model.ResultCode;
import com.app.hope.model.Token;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ToastUtils;

public class MyAddCodeFragment extends BaseAndroidFragment implements View.OnClickListener {

    FBinderAddCode fBinderAddCode;

    /**
     * A null reply or a reply with any other result leaves the field as typed and shows nothing.
     */
    SubscriberOnNextListener<ResultCode> callBack = new SubscriberOnNextListener<ResultCode>() {
        @Override
        public void onSuccess(ResultCode resultCode) {
            if (resultCode != null && resultCode.result == 1) {
                ToastUtils.showToast("社群加入成功", MyAddCodeFragment.this.getActivity());
                fBinderAddCode.code.setText("");
            }
        }

        @Override
        public void onError(Throwable e) {

        }
    };

    protected int getLayoutId() {
        return R.layout.fragment_add_code;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(0, R.id.action_home, 0, "").setIcon(R.mipmap.ic_user_c).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Any menu item, including the home icon, only finishes the hosting activity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        this.getActivity().finish();
        return true;
    }

    public void initWidget() {
        setHasOptionsMenu(true);
        fBinderAddCode = DataBindingUtil.bind(mMainView);
        fBinderAddCode.enter.setOnClickListener(this);
    }


    /**
     * Emptiness is tested on the trimmed text that joinGroup receives.
     */
    public void onClick(View view) {
        if (TextUtils.isEmpty(fBinderAddCode.code.getText().toString().trim()))
            ToastUtils.showToast("社群加入码不能为空", this.getActivity());
        else
            joinGroup(fBinderAddCode.code.getText().toString().trim());
    }

    private void joinGroup(String code) {
        // Without a token no request is made, and the user sees only the toast.
        Token token = this.getBaseApplication().getToken();
        if (token == null) {
            ToastUtils.showToast("获取用户信息失败", this.getActivity());
        } else {
            // Seconds since the epoch: for example 1700000000999 ms becomes 1700000000.
            long timeStamp = System.currentTimeMillis() / 1000;
            JSONObject json = new JSONObject();
            json.put("app_key", "YOUR_APP_KEY");
            json.put("auth_timestamp", timeStamp);
            json.put("access_token", token.token);
            json.put("uid", token.uid);
            json.put("invite_code", code);
            // sig covers the same timestamp, token, uid and code that are passed to groupJoin, so
            // a value changed in one place must change in the other.
            String sig = CommonUtils.generateSignature(json);
            mPSubscriber = new ProgressSubscriber<>(callBack, this.getActivity(), "申请加入社群中...");
            ApiRequest.getInstance().groupJoin(mPSubscriber, timeStamp, sig, token.token, token.uid, code);
        }
    }
}
