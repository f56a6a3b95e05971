package com.app.hope.ui;

import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.common.IMessageListener;
import com.app.hope.model.Baby;
import com.app.hope.ui.fragment.ProfileFragment1;
import com.app.hope.ui.fragment.ProfileFragment2;
import com.app.hope.ui.fragment.ProfileFragment3;

/**
 * Child profile in three steps, each handing the Baby built so far to the next. The extra
 * "from_home_page" is read by ProfileFragment3.
 */
public class ProfileActivity extends TestActivity implements IMessageListener {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("儿童信息");
        ProfileFragment1 fragment1 = ProfileFragment1.newInstance();
        fragment1.setMessageListener(this);
        addFragment(fragment1, false);
    }

    /**
     * onMsg(2, baby) shows the address step, onMsg(3, baby) the family step.
     */
    @Override
    public void onMsg(Object... obj) {
        switch (Integer.parseInt(obj[0].toString())) {
            case 2:
                ProfileFragment2 fragment2 = ProfileFragment2.newInstance((Baby) obj[1]);
                fragment2.setMessageListener(this);
                replaceFragment(fragment2, true);
                break;
            case 3:
                replaceFragment(ProfileFragment3.newInstance((Baby) obj[1]), true);
                break;
        }
    }
}
