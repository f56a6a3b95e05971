/*
 * Opens one of seven account-related screens picked by the page_index extra. It sets the toolbar
 * title and adds the fragment built from the matching class name; codes, email binding, phone
 * check, password and kindergarten name each have their own number.
 */
package com.app.hope.ui;

import android.app.Fragment;
import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.BindEmailFragment;
import com.app.hope.ui.fragment.BindPhoneFragment;
import com.app.hope.ui.fragment.EditKindergartenFragment;
import com.app.hope.ui.fragment.ModifyPasswordFragment;
import com.app.hope.ui.fragment.MyAddCodeFragment;
import com.app.hope.ui.fragment.MyInviteCodeFragment;
import com.app.hope.ui.fragment.MyJoinCodeFragment;

/**
 * 其他模块
 */
public class UserCommon2Activity extends TestActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The numbers are fixed per screen, so a caller must pass the right one: page_index 4
        // opens the email binding fragment, whose success later leads to UserCommon3Activity.
        mBasePageNo = getIntent().getIntExtra("page_index", 0);
        switch (mBasePageNo) {

            case 1:
                getToolbar().setTitle("我的受邀注册码");
                // Fragment.instantiate needs a public no-argument constructor on each class named
                // here.
                mBaseFragment = Fragment.instantiate(UserCommon2Activity.this, MyInviteCodeFragment.class.getName());
                break;
            case 2:
                getToolbar().setTitle("我的社群加入码");
                mBaseFragment = Fragment.instantiate(UserCommon2Activity.this, MyJoinCodeFragment.class.getName());
                break;
            case 3:
                getToolbar().setTitle("添加社群加入码");
                mBaseFragment = Fragment.instantiate(UserCommon2Activity.this, MyAddCodeFragment.class.getName());
                break;
            case 4:
                getToolbar().setTitle("绑定邮箱");
                mBaseFragment = Fragment.instantiate(UserCommon2Activity.this, BindEmailFragment.class.getName());
                break;
            case 5:
                getToolbar().setTitle("原手机验证");
                mBaseFragment = Fragment.instantiate(UserCommon2Activity.this, BindPhoneFragment.class.getName());
                break;
            case 6:
                getToolbar().setTitle("修改密码");
                mBaseFragment = Fragment.instantiate(UserCommon2Activity.this, ModifyPasswordFragment.class.getName());
                break;
            case 7: {
                getToolbar().setTitle("修改幼儿园名称");
                mBaseFragment = Fragment.instantiate(UserCommon2Activity.this, EditKindergartenFragment.class.getName());
                break;
            }
            default:
                // Unlike UserCommon1Activity, an unknown or missing page_index leaves the toolbar
                // title unset and shows an empty Fragment.
                mBaseFragment = new Fragment();
                break;
        }
        addFragment(mBaseFragment, false);
    }
}
