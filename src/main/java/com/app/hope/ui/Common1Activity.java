/*
 * Hosts one of five pages, chosen by the integer extra "common1_page". Each page number sets the
 * toolbar title and adds its fragment through the inherited addFragment. A missing extra gives 0.
 * A value of 0, or any number outside 1–5, adds no fragment and leaves the toolbar title
 * unchanged.
 */
package com.app.hope.ui;

import android.app.Fragment;
import android.os.Bundle;

import com.app.hope.base.TestActivity;
import com.app.hope.ui.fragment.AboutEnableStoneFragment;
import com.app.hope.ui.fragment.EditDianZhanFragment;
import com.app.hope.ui.fragment.InputChildInfoFragment;
import com.app.hope.ui.fragment.PayFragment1;
import com.app.hope.ui.fragment.ReportDetailViewsFragment;

public class Common1Activity extends TestActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mBasePageNo = getIntent().getIntExtra("common1_page", 0);

        switch (mBasePageNo) {
            case 1:
                getToolbar().setTitle("关于青禾");
                addFragment(AboutEnableStoneFragment.newInstance(), false);
                break;

            case 2:
                getToolbar().setTitle("输入儿童信息");
                addFragment(InputChildInfoFragment.newInstance(), false);
                break;

            case 3:
                getToolbar().setTitle("为青禾点赞");
                addFragment(EditDianZhanFragment.newInstance(), false);
                break;

            case 4:
                getToolbar().setTitle("第一轮综合测评简报");
                // Pages 4 and 5 create their fragment reflectively with Fragment.instantiate,
                // which needs a public no-argument constructor. These pages also keep the fragment
                // in mBaseFragment, while pages 1–3 leave that field untouched.
                mBaseFragment = Fragment.instantiate(this, ReportDetailViewsFragment.class.getName());
                addFragment(mBaseFragment, false);
                break;

            case 5:
                getToolbar().setTitle("提交订单");
                mBaseFragment = Fragment.instantiate(this, PayFragment1.class.getName());
                addFragment(mBaseFragment, false);
                break;
        }
    }
}
