/*
 * Shows the bundled asset page web/about.html in a web view fragment under the user agreement
 * toolbar title.
 */
package com.app.hope.ui;

import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.widget.WebViewFragmentCompat;

/**
 * 跳转部分web界面
 */
public class WebViewActivity extends TestActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("用户协议");
        WebViewFragmentCompat baseWebViewFragment = WebViewFragmentCompat.newInstance("file:///android_asset/web/about.html");
        addFragment(baseWebViewFragment, false);
    }
}
