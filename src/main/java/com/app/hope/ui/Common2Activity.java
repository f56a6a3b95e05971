/*
 * Uses the same page switch as Common1Activity, but keyed by "common2_page". Page 1 shows the
 * report example, and page 2 shows the payment fragment, which is also kept in mBaseFragment. Any
 * other value, including the default 0, adds nothing.
 */
package com.app.hope.ui;

import android.app.Fragment;
import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.PayFragment2;
import com.app.hope.ui.fragment.ReportExampleFragment;

public class Common2Activity extends TestActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mBasePageNo = getIntent().getIntExtra("common2_page", 0);

        switch (mBasePageNo) {
            case 1:
                getToolbar().setTitle("报告示例");
                addFragment(ReportExampleFragment.newInstance(), false);
                break;

            case 2:
                getToolbar().setTitle("支付订单");
                mBaseFragment = Fragment.instantiate(this, PayFragment2.class.getName());
                addFragment(mBaseFragment, false);
                break;
        }
    }
}
