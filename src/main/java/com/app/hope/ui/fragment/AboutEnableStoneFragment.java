package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderEnableStone;
import com.app.hope.databinding.VBinderEnableStone;
import com.app.hope.ui.Common2Activity;
import com.app.hope.ui.RegisterActivity;

import java.util.ArrayList;

/**
 * 说明页面
 */
public class AboutEnableStoneFragment extends BaseAndroidFragment implements View.OnClickListener {

    /**
     * Set from the from_login extra. When true, the register and back buttons appear on the last
     * page.
     */
    private boolean mFromLogin = false;

    @Override
    protected int getLayoutId() {
        return 2130968627;
    }

    public static AboutEnableStoneFragment newInstance() {
        AboutEnableStoneFragment fragment = new AboutEnableStoneFragment();
        return fragment;
    }

    @Override
    public void initWidget() {
        FBinderEnableStone binder = DataBindingUtil.<FBinderEnableStone>bind(mMainView);
        mFromLogin = getActivity().getIntent().getBooleanExtra("from_login", false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binder.viewpager.setLayoutParams(lp);
        binder.viewpager.setType(2);

        //实例化视图
        ArrayList<ViewGroup> listViews = new ArrayList<>();
        listViews.clear();
        String[] titles = getActivity().getResources().getStringArray(2131427332);
        String[] contents = getActivity().getResources().getStringArray(2131427331);
        // Entries are matched by index. contents and bitmaps must have at least titles.length
        // entries, or ArrayIndexOutOfBoundsException is thrown, so at most 6 titles fit.
        int[] bitmaps = {
                2130903116,
                2130903119,
                2130903118,
                2130903115,
                2130903114,
                2130903117
        };
        for (int i = 0; i < titles.length; i++) {
            // Each page is inflated without a parent. Its root is cast to ViewGroup, so the layout
            // root must be one.
            VBinderEnableStone vBinder = DataBindingUtil.inflate(getLayoutInflater(), 2130968682, null, false);
            vBinder.setTitle(titles[i]);
            vBinder.setContent(contents[i]);
            vBinder.icon.setImageResource(bitmaps[i]);
            View vBinderView = vBinder.getRoot();
            listViews.add((ViewGroup) vBinderView);
        }


        // One extra final page follows the titled pages. For example, 6 titles give 7 pages.
        View lastView = getLayoutInflater().inflate(2130968706, null);
        // This button always works. The other two only get a listener and become visible when
        // opened from login.
        lastView.findViewById(2131558807).setOnClickListener(this);
        //从登录进来时显示注册和返回按钮
        if (mFromLogin) {
            lastView.findViewById(2131558808).setOnClickListener(this);
            lastView.findViewById(2131558808).setVisibility(View.VISIBLE);
            lastView.findViewById(2131558809).setOnClickListener(this);
            lastView.findViewById(2131558809).setVisibility(View.VISIBLE);
        }
        listViews.add((ViewGroup) lastView);
        binder.viewpager.setType(2);
        binder.viewpager.setViewGroups(listViews);
        binder.viewpager.setup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131558807: {
                mIntent = new Intent(getActivity(), Common2Activity.class);
                // Common2Activity reads common2_page to choose which page to show.
                mIntent.putExtra("common2_page", 1);
                startActivity(mIntent);
                break;
            }
            case 2131558808: {
                mIntent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(mIntent);
                break;
            }
            case 2131558809: {
                // The back button closes the hosting activity.
                getActivity().finish();
                break;
            }
        }
    }
}
