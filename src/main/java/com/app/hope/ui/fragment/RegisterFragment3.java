/*
 * Final registration screen. Its only handled click, on the skip view, opens Common1Activity on
 * page 2.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderReg3;
import com.app.hope.ui.Common1Activity;

public class RegisterFragment3 extends BaseAndroidFragment implements View.OnClickListener {
    public static RegisterFragment3 newInstance() {
        RegisterFragment3 fragment = new RegisterFragment3();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg3;
    }

    @Override
    public void initWidget() {
        FBinderReg3 binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jump_over:
                // The current activity is not finished, so it stays in the back stack behind
                // Common1Activity.
                mIntent = new Intent(getActivity(), Common1Activity.class);
                mIntent.putExtra("common1_page", 2);
                startActivity(mIntent);
                break;
        }
    }
}
