package com.app.hope.ui;

import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.HomePageFragment;

/**
 * Home page. Back sends the app to the launcher (see TestActivity.onBackPressed).
 */
public class HomePageActivity extends TestActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("首页");
        addFragment(HomePageFragment.newInstance(), false);
    }
}
