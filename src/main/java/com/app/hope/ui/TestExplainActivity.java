/*
 * Hosts a chain of test explanation screens: it starts with the first explanation fragment and
 * swaps in the next one when a fragment reports a step number through onMsg.
 */
package com.app.hope.ui;

import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.common.IMessageListener;
import com.app.hope.ui.fragment.ParentPrepareTestFragment;
import com.app.hope.ui.fragment.TestExplainFragment1;
import com.app.hope.ui.fragment.TestExplainFragment2;

public class TestExplainActivity extends TestActivity implements IMessageListener {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("完成测试");
        TestExplainFragment1 fragment1 = TestExplainFragment1.newInstance();
        fragment1.setMessageListener(this);
        addFragment(fragment1, false);
    }

    @Override
    public void onMsg(Object... obj) {
        // The step is expected as the first argument. Steps 2 and 3 register this activity as the
        // new fragment's listener so the chain can continue; other numbers are ignored, and a
        // missing or non-numeric argument throws.
        int index = Integer.parseInt(obj[0].toString());
        switch (index) {
            case 2:
                TestExplainFragment2 fragment2 = TestExplainFragment2.newInstance();
                fragment2.setMessageListener(this);
                replaceFragment(fragment2, true);
                break;
            case 3:
                ParentPrepareTestFragment startFragment = ParentPrepareTestFragment.newInstance();
                startFragment.setMessageListener(this);
                replaceFragment(startFragment, true);
                break;
            default:
                break;
        }
    }
}
