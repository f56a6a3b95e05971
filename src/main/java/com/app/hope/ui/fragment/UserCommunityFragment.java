/*
 * Shows the community page with the first baby's avatar and name and three subject entries. Each
 * entry opens UserCommon2Activity with page_index 1, 2 or 3. The user is read once in initWidget
 * and is not refreshed on resume. An action bar icon finishes the hosting activity.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderCommunity;
import com.app.hope.model.User;
import com.app.hope.ui.UserCommon2Activity;
import com.app.hope.utils.ListUtils;

public class UserCommunityFragment extends BaseAndroidFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void initWidget() {
        setHasOptionsMenu(true);
        // The binding is kept local because nothing outside initWidget uses it.
        FBinderCommunity binderCommunity = DataBindingUtil.bind(mMainView);
        binderCommunity.layout.setBackgroundColor(getResources().getColor(R.color.bgMain));
        binderCommunity.setClick(this);

        User user = getBaseApplication().user;
        // Avatar and name are set only when a user exists and ListUtils.verification accepts the
        // baby list; otherwise they are left unset.
        if (user != null && ListUtils.verification(user.babyList)) {
            binderCommunity.setAvatar(user.babyList.get(0).avatar);
            binderCommunity.setName(user.babyList.get(0).name);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(0, R.id.menu_in_user, 0, "").setIcon(R.mipmap.ic_user_c).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Any item closes the hosting activity instead of opening a screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getActivity().finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each case only builds mIntent, and the single startActivity after the switch launches
        // it. An id outside the three cases therefore launches whatever mIntent already held.
        switch (v.getId()) {
            case R.id.subject_1:
                mIntent = new Intent(getActivity(), UserCommon2Activity.class);
                mIntent.putExtra("page_index", 1);
                break;
            case R.id.subject_2:
                mIntent = new Intent(getActivity(), UserCommon2Activity.class);
                mIntent.putExtra("page_index", 2);
                break;
            case R.id.subject_3:
                mIntent = new Intent(getActivity(), UserCommon2Activity.class);
                mIntent.putExtra("page_index", 3);
                break;
        }
        startActivity(mIntent);
    }
}
