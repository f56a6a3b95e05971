/*
 * Shows the users returned by myInvitePersonal as rows. initWidget binds the layout and
 * immediately calls getInvitePersonal, which signs the request and sends it only when a token
 * exists. callBack builds one row per user from an item layout, filling name, code, gender and
 * place from that user's first baby, and appends each row to inviteCodeContent. An empty reply
 * shows a toast instead.
 */
package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderInvite;
import com.app.hope.model.Baby;
import com.app.hope.model.InviteUser;
import com.app.hope.model.Token;
import com.app.hope.model.User;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ListUtils;
import com.app.hope.utils.ToastUtils;

public class MyInviteCodeFragment extends BaseAndroidFragment {

    FBinderInvite binderInvite;
    SubscriberOnNextListener<InviteUser> callBack = new SubscriberOnNextListener<InviteUser>() {
        @Override
        public void onSuccess(InviteUser result) {
            // A null reply, or a userList that verification rejects, gives the toast and no rows.
            if (result == null || !ListUtils.verification(result.userList)) {
                ToastUtils.showToast("沒有找到相关信息", MyInviteCodeFragment.this.getActivity());
            } else {
                for (User user : result.userList) {
                    // Each row shows the user's first baby; a user who has entered none has no row.
                    if (!ListUtils.verification(user.babyList)) {
                        continue;
                    }
                    // Inflated with no parent, so the layout_ attributes on the item's root are
                    // not applied from the XML.
                    View view = getLayoutInflater().inflate(R.layout.item_invite_user, null);
                    // Only the first baby is shown, even when a user has several.
                    Baby baby = user.babyList.get(0);
                    TextView inName = (TextView) view.findViewById(R.id.in_name);
                    inName.setText(baby.name);
                    TextView inCode = (TextView) view.findViewById(R.id.in_code);
                    inCode.setText(user.inviteCode);
                    TextView inGender = (TextView) view.findViewById(R.id.in_gender);
                    // Only exactly "M" gives the first label; any other value, null included,
                    // gives the second.
                    inGender.setText("M".equals(baby.gender) ? "男生" : "女生");
                    TextView inCity = (TextView) view.findViewById(R.id.in_city);
                    // Province and city are joined with no separator.
                    inCity.setText(baby.province + baby.city);
                    // Rows are appended after any children already in inviteCodeContent.
                    binderInvite.inviteCodeContent.addView(view);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(e.getMessage(), MyInviteCodeFragment.this.getActivity());
        }
    };

    protected int getLayoutId() {
        return R.layout.fragment_invite_code;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(0, R.id.action_home, 0, "").setIcon(R.mipmap.ic_user_c).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        this.getActivity().finish();
        return true;
    }

    public void initWidget() {
        setHasOptionsMenu(true);
        this.binderInvite = DataBindingUtil.bind(mMainView);
        binderInvite.inviteCodeContent.setBackgroundColor(getResources().getColor(R.color.bgMain));
        getInvitePersonal();
    }

    private void getInvitePersonal() {
        Token token = this.getBaseApplication().getToken();
        // With no token, no request is sent and the page stays empty without any message.
        if (token != null) {
            long timeStamp = System.currentTimeMillis() / 1000;
            JSONObject json = new JSONObject();
            json.put("app_key", "YOUR_APP_KEY");
            json.put("auth_timestamp", timeStamp);
            json.put("access_token", token.token);
            json.put("uid", token.uid);
            String sig = CommonUtils.generateSignature(json);
            // This constructor takes no message text, unlike the progress subscribers in the
            // reset, password and join-code requests.
            mPSubscriber = new ProgressSubscriber<>(callBack, this.getActivity());
            ApiRequest.getInstance().myInvitePersonal(mPSubscriber, timeStamp, sig, token.token, token.uid);
        }
    }
}
