/*
 * Shows the signed-in user's account settings and sends each tapped row to its action. initWidget
 * binds the layout once, makes the fragment the click handler and fills the version row from the
 * package manager. onResume refills email and phone from the application's shared user each time
 * the page comes back. onClick compares the tapped view with binder fields: sign-out clears the
 * token and restarts at OptionActivity in a new task, update only shows a toast, recommend opens a
 * share chooser, and the other rows open one of two common activities with a page_index extra.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderSet;
import com.app.hope.model.User;
import com.app.hope.ui.OptionActivity;
import com.app.hope.ui.UserCommon1Activity;
import com.app.hope.ui.UserCommon2Activity;
import com.app.hope.utils.ToastUtils;

/**
 * Settings: bound email and phone, password, version, contact, sharing and sign-out.
 */
public class SettingFragment extends BaseAndroidFragment implements View.OnClickListener {
    private FBinderSet binder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    public void initWidget() {
        // binder is set here and read by onResume and onClick, so initWidget has to run before
        // either of them.
        binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
        try {
            // versionName is read from the installed package. If a NameNotFoundException is
            // thrown, the row keeps the text from its layout.
            binder.versionValue.setText(getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every return, so a newly bound email or phone shows at once.
        User user = getBaseApplication().user;
        if (user != null) {
            binder.emailValue.setText(user.email);
            binder.phoneValue.setText(user.mobile);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binder.exit) {
            getBaseApplication().clearToken();
            mIntent = new Intent(getActivity(), OptionActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the back stack, so Back
            // after sign-out cannot return to the signed-in screens; finish also ends the host
            // activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
            getActivity().finish();
        } else if (v == binder.update) {
            ToastUtils.showToast("当前已是最新版本", getActivity());
        } else if (v == binder.recommend) {
            mIntent = new Intent(Intent.ACTION_SEND);
            mIntent.setType("text/plain");
            mIntent.putExtra(Intent.EXTRA_TEXT, "我在用这款儿童成长测评应用，推荐给你！");
            startActivity(Intent.createChooser(mIntent, "推荐给好友"));
        } else if (v == binder.feedback) {
            // Feedback goes through the contact page.
            mIntent = new Intent(getActivity(), UserCommon1Activity.class);
            mIntent.putExtra("page_index", 5);
            startActivity(mIntent);
        } else {
            mIntent = new Intent(getActivity(), UserCommon2Activity.class);
            // A clicked view that matches none of the branches above arrives here: email gives 4,
            // phone gives 5, and any other row gives 6.
            mIntent.putExtra("page_index", v == binder.email ? 4 : v == binder.phone ? 5 : 6);
            startActivity(mIntent);
        }
    }
}
