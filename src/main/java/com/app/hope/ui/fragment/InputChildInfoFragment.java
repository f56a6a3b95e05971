/*
 * Prompt screen whose only action, the start button, opens ProfileActivity to enter the child's
 * details.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.ui.ProfileActivity;

/**
 * 输入小朋友的基本信息
 */
public class InputChildInfoFragment extends BaseAndroidFragment {

    public InputChildInfoFragment(){}

    public static InputChildInfoFragment newInstance()
    {
        return new InputChildInfoFragment();
    }

    @Override
    protected int getLayoutId()
    {
      return  R.layout.f_input_child;
    }

    @Override
    public void initWidget()
    {
        // Started with plain startActivity, so no result comes back here and no from_home_page
        // extra is sent.
        mMainView.findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // -- 跳转到小朋友资料输入
                mIntent =new Intent(getActivity(), ProfileActivity.class);
                startActivity(mIntent);
            }
        });
    }
}
