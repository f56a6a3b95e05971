/*
 * Shows the groups returned by myInviteGroups. initWidget binds the layout and calls
 * getInviteGroup, which signs app key, timestamp, token and uid and sends the request when a token
 * exists. callBack hands the items to initChildView, which appends one data-bound row per group to
 * rootViewGroup. Errors appear as a toast of the exception message.
 */
package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.api.ResultList;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderJoin;
import com.app.hope.databinding.ItemBinderMyJoin;
import com.app.hope.model.InviteGroup;
import com.app.hope.model.Token;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ToastUtils;

import java.util.List;

public class MyJoinCodeFragment extends BaseAndroidFragment {


    FBinderJoin binderJoin;
    SubscriberOnNextListener<ResultList<InviteGroup>> callBack = new SubscriberOnNextListener<ResultList<InviteGroup>>() {
        @Override
        public void onSuccess(ResultList<InviteGroup> result) {
            // getItems() is iterated directly, so it must not be null; an empty list adds no rows.
            MyJoinCodeFragment.this.initChildView(result.getItems());
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(e.getMessage(), MyJoinCodeFragment.this.getActivity());
        }
    };

    protected int getLayoutId() {
        return R.layout.fragment_join_code;
    }


    public void initWidget() {
        setHasOptionsMenu(true);
        binderJoin = DataBindingUtil.bind(mMainView);
        binderJoin.rootViewGroup.setBackgroundColor(getResources().getColor(R.color.bgMain));
        getInviteGroup();
    }


    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(0, R.id.action_home, 0, "").setIcon(R.mipmap.ic_user_c).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Any menu item only finishes the hosting activity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        this.getActivity().finish();
        return true;
    }

    private void getInviteGroup() {
        Token token = this.getBaseApplication().getToken();
        // With no token, nothing is requested and nothing is shown.
        if (token != null) {
            long timeStamp = System.currentTimeMillis() / 1000;
            JSONObject json = new JSONObject();
            json.put("app_key", "YOUR_APP_KEY");
            json.put("auth_timestamp", timeStamp);
            json.put("access_token", token.token);
            json.put("uid", token.uid);
            // The signed timestamp, token and uid are the same values passed to myInviteGroups
            // below.
            String sig = CommonUtils.generateSignature(json);
            mPSubscriber = new ProgressSubscriber<>(callBack, this.getActivity());
            ApiRequest.getInstance().myInviteGroups(mPSubscriber, timeStamp, sig, token.token, token.uid);
        }
    }

    private void initChildView(List<InviteGroup> items) {
        for (InviteGroup item : items) {
            // each group needs its own row view
            View view = getLayoutInflater().inflate(R.layout.item_my_join_item, null);
            // Binding the inflated view lets setData fill the row through the item layout's
            // expressions, and join.getRoot() is that same view.
            ItemBinderMyJoin join = DataBindingUtil.bind(view);
            join.setData(item);
            // Rows are appended after any children already in rootViewGroup.
            binderJoin.rootViewGroup.addView(join.getRoot());
        }
    }

}
