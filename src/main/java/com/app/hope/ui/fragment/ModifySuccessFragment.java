/*
 * Confirmation page after changing the bound phone number or email, with the hosting activity's
 * intent deciding which. A modify_type of 1, which is also the default when the extra is missing,
 * shows the new_value extra as the new phone number. A type of 2 shows the email held on the
 * application's user object. Any other type leaves the hint and value as the layout defines them.
 * The menu icon clears back to HomePageActivity.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderModifySuccess;
import com.app.hope.ui.HomePageActivity;

public class ModifySuccessFragment extends BaseAndroidFragment {

    protected int getLayoutId() {
        return R.layout.fragment_modify_success;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.add(0, R.id.action_home, 0, "").setIcon(R.mipmap.ic_user_c).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Every menu item returns to HomePageActivity, clearing the activities above it, and finishes
     * this one.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        mIntent = new Intent(getActivity(), HomePageActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        getActivity().finish();
        return true;
    }


    public void initWidget() {
        setHasOptionsMenu(true);
        FBinderModifySuccess binderModifySuccess = DataBindingUtil.bind(mMainView);
        int type = getActivity().getIntent().getIntExtra("modify_type", 1);
        String value = getActivity().getIntent().getStringExtra("new_value");
        if (type == 1) {//修改手机号
            binderModifySuccess.setHint("恭喜您！您已经成功更换绑定手机号！");
            binderModifySuccess.value.setText(Html.fromHtml("新手机号为：" + "<font color='#f08300'>" + value + "</font>"));
        } else if (type == 2) {//修改邮箱
            binderModifySuccess.setHint("恭喜您！您已经成功更换绑定邮箱！");
            // The email is read from the user object, not from new_value, so that object must
            // already hold the new address when this page opens.
            binderModifySuccess.value.setText(Html.fromHtml("新邮箱为：" + "<font color='#f08300'>" + getBaseApplication().user.email + "</font>"));
        }
    }
}
