/*
 * Shows the user centre: the layout is bound through data binding, and the parent and first baby
 * are pushed into the binding on every resume. Taps on its sections open other screens, passing an
 * index extra. onResume relies on binderUser having been set in initWidget. A settings icon in the
 * action bar opens UserCommon1Activity at page 4.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.app.hope.R;
import com.app.hope.databinding.FBinderUser;
import com.app.hope.model.User;
import com.app.hope.ui.Common1Activity;
import com.app.hope.ui.UserCommon1Activity;
import com.app.hope.utils.ListUtils;

public class UserCenterFragment extends BaseUserFragment implements View.OnClickListener {
    /**
     * The binding for the layout; initWidget gives it this fragment as its click handler.
     */
    FBinderUser binderUser;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void initWidget() {
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        binderUser = DataBindingUtil.bind(mMainView);
        binderUser.setClick(this);
        // 背景图透明度
        binderUser.bannerBottom.getBackground().setAlpha(70);
        binderUser.layout.setBackgroundColor(getResources().getColor(R.color.bgMain));

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is read on each resume, so the binding shows the application's current user
        // whenever this screen returns to the front. With no user, whatever was bound before
        // stays.
        User user = getBaseApplication().user;
        if (user != null) {
            binderUser.setParent(user);
            // Only the first baby in the list is bound, and only when ListUtils.verification
            // accepts the list.
            if (ListUtils.verification(user.babyList))
                binderUser.setBaby(user.babyList.get(0));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The one item has an empty title, so only its icon shows.
        menu.add(0, R.id.menu_settings, 0, "").setIcon(R.mipmap.nav_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Every item is handled the same way: it opens page 4 of UserCommon1Activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mIntent = new Intent(getActivity(), UserCommon1Activity.class);
        mIntent.putExtra("page_index", 4);
        startActivity(mIntent);

        return true;
    }

    @Override
    public void onClick(View v) {
        // part_baby opens Common1Activity at page 1. The others open UserCommon1Activity with
        // page_index 1 for info, 6 for mission, 2 for bill, 5 for my_care and 3 for the banner.
        // Other ids do nothing.
        switch (v.getId()) {
            case R.id.part_baby:
                mIntent = new Intent(getActivity(), Common1Activity.class);
                mIntent.putExtra("common1_page", 1);
                startActivity(mIntent);
                break;
            case R.id.info:
                mIntent = new Intent(getActivity(), UserCommon1Activity.class);
                mIntent.putExtra("page_index", 1);
                startActivity(mIntent);
                break;
            case R.id.mission:
                mIntent = new Intent(getActivity(), UserCommon1Activity.class);
                mIntent.putExtra("page_index", 6);
                startActivity(mIntent);
                break;
            case R.id.bill:
                mIntent = new Intent(getActivity(), UserCommon1Activity.class);
                mIntent.putExtra("page_index", 2);
                startActivity(mIntent);
                break;
            case R.id.my_care:
                mIntent = new Intent(getActivity(), UserCommon1Activity.class);
                mIntent.putExtra("page_index", 5);
                startActivity(mIntent);
                break;
            case R.id.banner_bottom:
                mIntent = new Intent(getActivity(), UserCommon1Activity.class);
                mIntent.putExtra("page_index", 3);
                startActivity(mIntent);
                break;
        }
    }
}
