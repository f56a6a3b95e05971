/*
 * Shows the user center fragment under the user center toolbar title; nothing else happens here.
 */
package com.app.hope.ui;

import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.UserCenterFragment;

public class UserCenterActivity extends TestActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("用户中心");
        addFragment(UserCenterFragment.newInstance(), false);
    }
}
