/*
 * Email binding form. A click checks the two email fields and, if they pass, sends the address as
 * a profile update with the token added by encodeMapWithToken. On success the returned profile
 * replaces the application's user, the email-change success page opens and this activity closes;
 * errors only show a toast.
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
import com.app.hope.databinding.FBinderEmail;
import com.app.hope.model.UserResult;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.UserCommon3Activity;
import com.app.hope.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定邮箱
 */
public class BindEmailFragment extends BaseAndroidFragment implements View.OnClickListener {

    FBinderEmail binderEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_email;
    }

    @Override
    public void initWidget() {
        // This is needed so the system calls onCreateOptionsMenu and onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
        binderEmail = DataBindingUtil.bind(mMainView);
        binderEmail.setClick(this);
        binderEmail.layout.setBackgroundColor(getResources().getColor(R.color.bgMain));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds an icon-only item with an empty title, always shown in the toolbar.
        menu.add(Menu.NONE, R.id.action_home, Menu.NONE, "").setIcon(R.mipmap.ic_user_c).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, not only action_home, closes the host activity.
        getActivity().finish();
        return true;
    }

    @Override
    public void onClick(View v) {

        // Both fields are trimmed, so surrounding spaces neither fail the checks nor get sent.
        String one = binderEmail.oneInput.getText().toString().trim();
        String two = binderEmail.twoInput.getText().toString().trim();

        if (TextUtils.isEmpty(one)) {
            ToastUtils.showToast("请输入您的邮箱帐户", getActivity());
        } else if (!checkEmail(one)) {
            ToastUtils.showToast("您的邮箱帐户不合法", getActivity());
        } else if (TextUtils.isEmpty(two)) {
            ToastUtils.showToast("请确认您的邮箱帐户", getActivity());
        } else if (!one.equals(two)) {
            ToastUtils.showToast("两次输入不一致", getActivity());
        } else {
            updateEmail(two);
        }
    }

    private boolean checkEmail(String str) {
        Pattern pattern = Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    private void updateEmail(String email) {
        mBaseMap = new ArrayMap<>();
        mBaseMap.put("email", email);
        mPSubscriber = new ProgressSubscriber<UserResult>(callBack, getActivity(), "更新email中...");
        ApiRequest.getInstance().myProfileUpdate(mPSubscriber, encodeMapWithToken(mBaseMap));
    }

    SubscriberOnNextListener<UserResult> callBack = new SubscriberOnNextListener<UserResult>() {

        @Override
        public void onSuccess(UserResult userResult) {

            getBaseApplication().user = userResult.profile;

            mIntent = new Intent(getActivity(), UserCommon3Activity.class);
            // page_index 1 with modify_type 2 makes UserCommon3Activity show the success fragment
            // under the email-changed title.
            mIntent.putExtra("page_index", 1);
            mIntent.putExtra("modify_type", 2);
            startActivity(mIntent);
            getActivity().finish();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(e.getMessage(), getActivity());
        }
    };
}
