/*
 * Shows a modification success screen: page_index 1 picks the success fragment, and modify_type
 * picks the title.
 */
package com.app.hope.ui;

import android.app.Fragment;
import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.ModifySuccessFragment;

/**
 * 用户操作结果页面, 例如更换手机号成功, 更换邮箱成功
 */
public class UserCommon3Activity extends TestActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mBasePageNo = getIntent().getIntExtra("page_index", 0);
        switch (mBasePageNo) {
            case 1: {

                // 2: 邮箱, 1: 手机号
                int modifyType = getIntent().getIntExtra("modify_type", 0);
                // Any modify_type other than 1 or 2, including a missing one (0), keeps whatever
                // title the toolbar already had; BindEmailFragment passes 2.
                if (modifyType == 2) {
                    getToolbar().setTitle("更换邮箱成功");
                } else if (modifyType == 1) {
                    getToolbar().setTitle("更换手机号成功");
                }
                mBaseFragment = Fragment.instantiate(UserCommon3Activity.this, ModifySuccessFragment.class.getName());
                break;
            }
            default:
                mBaseFragment = new Fragment();
                break;
        }
        addFragment(mBaseFragment, false);
    }
}
