/*
 * Lets a signed-in user change their password. Three fields are validated in order (old, new,
 * repeat), and once all pass, updatePassword sends the old and new values through
 * myProfileUpdatePassword with a progress dialog. The reply goes to callBack, which shows a toast
 * and closes the activity on success, or shows the error message as a toast. A menu icon leads
 * back to HomePageActivity.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderModifyPwd;
import com.app.hope.model.ResultCode;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.utils.ToastUtils;

public class ModifyPasswordFragment extends BaseAndroidFragment implements View.OnClickListener {

    FBinderModifyPwd binder;
    /**
     * onSuccess does not inspect result; any delivered reply shows the success toast and finishes
     * the activity.
     */
    SubscriberOnNextListener<ResultCode> callBack = new SubscriberOnNextListener<ResultCode>() {
        @Override
        public void onSuccess(ResultCode result) {
            ToastUtils.showToast("密码修改成功", ModifyPasswordFragment.this.getActivity());
            ModifyPasswordFragment.this.getActivity().finish();
        }

        public void onError(Throwable e) {
            ToastUtils.showToast(e.getMessage(), ModifyPasswordFragment.this.getActivity());
        }
    };
    String mNew1;
    String mNew2;
    String mOld;

    protected int getLayoutId() {
        return R.layout.fragment_modify_password;
    }

    public void initWidget() {
        // Required so that this fragment's onCreateOptionsMenu and onOptionsItemSelected are
        // called.
        setHasOptionsMenu(true);
        binder = DataBindingUtil.bind(mMainView);
        binder.layout.setBackgroundColor(getResources().getColor(R.color.bgMain));
        binder.submit.setOnClickListener(this);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.add(0, R.id.action_home, 0, "").setIcon(R.mipmap.ic_user_c).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Every selected item, whatever its id, returns to HomePageActivity. FLAG_ACTIVITY_CLEAR_TOP
     * closes the activities above an existing instance, and this activity is also finished
     * explicitly.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        mIntent = new Intent(getActivity(), HomePageActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        getActivity().finish();
        return true;
    }

    /**
     * Each field is read only after the previous one passes, so mNew1 and mNew2 can still hold
     * values from an earlier tap when an earlier check fails.
     */
    public void onClick(View view) {
        mOld = binder.old.getText().toString().trim();
        if (TextUtils.isEmpty(mOld)) {
            ToastUtils.showToast("旧密码不能为空", this.getActivity());
        } else {
            mNew1 = binder.new1.getText().toString().trim();
            if (TextUtils.isEmpty(mNew1)) {
                ToastUtils.showToast("新密码不能为空", this.getActivity());
            } else {
                mNew2 = binder.new2.getText().toString().trim();
                if (TextUtils.isEmpty(mNew2)) {
                    ToastUtils.showToast("请再次输入新密码", this.getActivity());
                } else if (!mNew1.equals(mNew2)) {
                    ToastUtils.showToast("两次密码不一致", this.getActivity());
                } else
                    updatePassword();

            }
        }
    }

    /**
     * mBaseMap and mPSubscriber are inherited fields, reassigned on each call. mNew2 is sent
     * because onClick has already confirmed it equals mNew1.
     */
    private void updatePassword() {
        mBaseMap = new ArrayMap<>();
        mBaseMap.put("oldpassword", mOld);
        mBaseMap.put("newpassword", mNew2);
        mPSubscriber = new ProgressSubscriber<>(callBack, this.getActivity(), "更新密码中...");
        ApiRequest.getInstance().myProfileUpdatePassword(mPSubscriber, encodeMapWithToken(mBaseMap));
    }
}
