package com.app.hope.ui;

import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.common.IMessageListener;
import com.app.hope.ui.fragment.RegisterFragment1;
import com.app.hope.ui.fragment.RegisterFragment2;
import com.app.hope.ui.fragment.RegisterFragment3;

/**
 * Registration in three steps. The fragments report through onMsg which step to show next.
 */
public class RegisterActivity extends TestActivity implements IMessageListener {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("注册");
        RegisterFragment1 fragment1 = RegisterFragment1.newInstance();
        fragment1.setMessageListener(this);
        addFragment(fragment1, false);
    }

    /**
     * onMsg(2, phone, code, invite code) shows the password step, onMsg(3) the finished step.
     */
    @Override
    public void onMsg(Object... obj) {
        switch (Integer.parseInt(obj[0].toString())) {
            case 2:
                RegisterFragment2 fragment2 = RegisterFragment2.newInstance((String) obj[1], (String) obj[2], (String) obj[3]);
                fragment2.setMessageListener(this);
                replaceFragment(fragment2, true);
                break;
            case 3:
                replaceFragment(RegisterFragment3.newInstance(), true);
                break;
        }
    }
}
