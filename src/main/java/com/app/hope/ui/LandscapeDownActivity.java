package com.app.hope.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.app.hope.base.BaseActivity;
import com.app.hope.ui.fragment.DownloadChildFragment;
import com.app.hope.ui.fragment.DownloadParentFragment;

/**
 * Loads the question files before a test. Back is ignored (BaseActivity) while loading.
 */
public class LandscapeDownActivity extends BaseActivity {
    @Override
    protected void initViewBefore() {
        super.initViewBefore();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // test_type 2 loads the child's current stage, otherwise (1) the parent questionnaire.
        Fragment fragment = getIntent().getIntExtra("test_type", 1) == 2
                ? new DownloadChildFragment() : new DownloadParentFragment();
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
