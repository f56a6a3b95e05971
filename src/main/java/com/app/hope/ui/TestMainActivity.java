/*
 * Shows the test main fragment under a fixed toolbar title, with no other logic.
 */
package com.app.hope.ui;

import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.TestMainFragment;

public class TestMainActivity extends TestActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("完成测试");
        addFragment(TestMainFragment.newInstance(), false);
    }
}
