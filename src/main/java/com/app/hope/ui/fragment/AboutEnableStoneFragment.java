/*
 * Explanation pager. It builds one page per entry of the about_titles array, each from a title, a
 * content string and an icon, then appends a final page whose buttons open a report example, open
 * the registration screen or close the host activity. The from_login extra of the host activity's
 * intent decides whether the register and skip buttons are shown and wired. onClick dispatches on
 * the clicked view's id.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.hope.R;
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

    private boolean mFromLogin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aboutenablestone;
    }

    public static AboutEnableStoneFragment newInstance() {
        AboutEnableStoneFragment fragment = new AboutEnableStoneFragment();
        return fragment;
    }

    @Override
    public void initWidget() {
        FBinderEnableStone binder = DataBindingUtil.bind(mMainView);
        // The flag is read from the activity's intent, so the host must pass from_login; if it is
        // absent the value is false and the two extra buttons stay as the layout defines them.
        mFromLogin = getActivity().getIntent().getBooleanExtra("from_login", false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binder.viewpager.setLayoutParams(lp);
        binder.viewpager.setType(2);

        //实例化视图
        ArrayList<ViewGroup> listViews = new ArrayList<>();
        listViews.clear();
        String[] titles = getActivity().getResources().getStringArray(R.array.about_titles);
        String[] contents = getActivity().getResources().getStringArray(R.array.about_contents);
        int[] bitmaps = {
                R.mipmap.about_icon_c,
                R.mipmap.about_icon_f,
                R.mipmap.about_icon_e,
                R.mipmap.about_icon_b,
                R.mipmap.about_icon_a,
                R.mipmap.about_icon_d
        };
        // The loop length comes from titles alone, so about_contents must have at least as many
        // entries and there can be at most six titles, or an index goes out of range.
        for (int i = 0; i < titles.length; i++) {
            VBinderEnableStone vBinder = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_enablestone, null, false);
            vBinder.setTitle(titles[i]);
            vBinder.setContent(contents[i]);
            vBinder.icon.setImageResource(bitmaps[i]);
            listViews.add((ViewGroup) vBinder.getRoot());
        }


        // The last page is built after the loop, so it sits after every titled page.
        View lastView = getLayoutInflater().inflate(R.layout.view_about_last, null);
        lastView.findViewById(R.id.report_example).setOnClickListener(this);
        //从登录进来时显示注册和返回按钮
        if (mFromLogin) {
            lastView.findViewById(R.id.register).setOnClickListener(this);
            lastView.findViewById(R.id.register).setVisibility(View.VISIBLE);
            lastView.findViewById(R.id.skip).setOnClickListener(this);
            lastView.findViewById(R.id.skip).setVisibility(View.VISIBLE);
        }
        listViews.add((ViewGroup) lastView);
        binder.viewpager.setType(2);
        binder.viewpager.setViewGroups(listViews);
        binder.viewpager.setup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_example: {
                mIntent = new Intent(getActivity(), Common2Activity.class);
                // common2_page 1 selects which screen Common2Activity shows.
                mIntent.putExtra("common2_page", 1);
                startActivity(mIntent);
                break;
            }
            case R.id.register: {
                mIntent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(mIntent);
                break;
            }
            case R.id.skip: {
                // Skip closes the host activity rather than moving to another screen.
                getActivity().finish();
                break;
            }
        }
    }
}
