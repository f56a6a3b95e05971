/*
 * Shows DianZhanFragment full screen. It drops the window title and sets the fullscreen flag
 * before the content is built, then hides the toolbar.
 */
package com.app.hope.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.DianZhanFragment;

/**
 * Full-screen card of one liker. DianZhanFragment reads the Like from the extra "like_tag".
 */
public class FullScreenActivity extends TestActivity {
    @Override
    protected void initViewBefore() {
        super.initViewBefore();
        // requestWindowFeature only takes effect before content is added, which is why it is
        // called here and not in initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setVisibility(View.GONE);
        addFragment(new DianZhanFragment(), false);
    }
}
