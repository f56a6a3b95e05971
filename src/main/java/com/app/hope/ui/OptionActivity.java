package com.app.hope.ui;

import android.os.Bundle;
import android.view.View;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.OptionFragment;

/**
 * Start page for a visitor without a stored login: log in, register or browse.
 */
public class OptionActivity extends TestActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The photo wall fills the page, so the toolbar is hidden.
        getToolbar().setVisibility(View.GONE);
        addFragment(OptionFragment.newInstance(), false);
    }
}
