/*
 * Opens one of six personal-center screens picked by the page_index extra. It sets the toolbar
 * title, builds the matching fragment by class name and adds it as the only fragment.
 */
package com.app.hope.ui;

import android.app.Fragment;
import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.ChildProfileFragment;
import com.app.hope.ui.fragment.ContactFragment;
import com.app.hope.ui.fragment.MyOrderList;
import com.app.hope.ui.fragment.SettingFragment;
import com.app.hope.ui.fragment.SysMsgFragment;
import com.app.hope.ui.fragment.UserCommunityFragment;

/**
 * 个人中心功能模块界面集合
 */
public class UserCommon1Activity extends TestActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // A missing extra gives 0, which falls to the default branch; page_index 4, for example,
        // shows the messages fragment under its title.
        mBasePageNo = getIntent().getIntExtra("page_index", 0);
        switch (mBasePageNo) {
            case 1:
                getToolbar().setTitle("儿童信息");
                // Fragment.instantiate creates the fragment through its public no-argument
                // constructor, so each class named here needs one.
                mBaseFragment = Fragment.instantiate(UserCommon1Activity.this, ChildProfileFragment.class.getName());
                break;
            case 2:
                getToolbar().setTitle("我的社群");
                mBaseFragment = Fragment.instantiate(UserCommon1Activity.this, UserCommunityFragment.class.getName());
                break;
            case 3:
                getToolbar().setTitle("设置");
                mBaseFragment = Fragment.instantiate(UserCommon1Activity.this, SettingFragment.class.getName());
                break;
            case 4:
                getToolbar().setTitle("消息");
                mBaseFragment = Fragment.instantiate(UserCommon1Activity.this, SysMsgFragment.class.getName());
                break;
            case 5:
                getToolbar().setTitle("联系我们");
                mBaseFragment = Fragment.instantiate(UserCommon1Activity.this, ContactFragment.class.getName());
                break;
            case 6: {
                getToolbar().setTitle("我的订单");
                mBaseFragment = Fragment.instantiate(UserCommon1Activity.this, MyOrderList.class.getName());
                break;
            }
            default:
                // Any value outside 1 to 6 still gets an empty Fragment under an invalid-page
                // title, so addFragment never receives null.
                getToolbar().setTitle("无效页面");
                mBaseFragment = new Fragment();
                break;
        }
        addFragment(mBaseFragment, false);
    }
}
