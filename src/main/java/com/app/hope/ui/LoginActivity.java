/*
 * Login screen: sets the toolbar title and adds LoginFragment as its content, with no other
 * behavior here.
 */
package com.app.hope.ui;

import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.LoginFragment;

public class LoginActivity extends TestActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("登录");
        addFragment(new LoginFragment(), false);
    }
}
