package com.app.hope.ui;

import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.common.IMessageListener;
import com.app.hope.ui.fragment.LoseFragment1;
import com.app.hope.ui.fragment.LoseFragment2;
import com.app.hope.ui.fragment.LoseFragment3;

/**
 * Password recovery in three steps. The fragments report through onMsg which step to show next.
 */
public class LosePasswordActivity extends TestActivity implements IMessageListener {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("找回密码");
        LoseFragment1 fragment1 = LoseFragment1.newInstance();
        fragment1.setMessageListener(this);
        addFragment(fragment1, false);
    }

    /**
     * onMsg(2, phone, code) shows the new-password step, onMsg(3) the done step.
     */
    @Override
    public void onMsg(Object... obj) {
        switch (Integer.parseInt(obj[0].toString())) {
            case 2:
                LoseFragment2 fragment2 = LoseFragment2.newInstance((String) obj[1], (String) obj[2]);
                fragment2.setMessageListener(this);
                replaceFragment(fragment2, true);
                break;
            case 3:
                replaceFragment(LoseFragment3.newInstance(), true);
                break;
        }
    }
}
