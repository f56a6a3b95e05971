/*
 * Builds a start screen with three buttons and a photo wall of avatars fetched from the server.
 * The buttons open login, registration or Common1Activity. initWidget binds the layout with this
 * fragment as click handler and requests the like list. callBack hands the items to showPhotoWall,
 * which fills the avatar views in the order of ids and tags each view with its Like. Clicks on
 * those views fall into the default branch of onClick and open the full-screen viewer.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.api.ResultList;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderNav;
import com.app.hope.model.Like;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.Common1Activity;
import com.app.hope.ui.FullScreenActivity;
import com.app.hope.ui.LoginActivity;
import com.app.hope.ui.RegisterActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OptionFragment extends BaseAndroidFragment implements View.OnClickListener {
    /**
     * Slot order for the photo wall: item i of the answer goes to view ids[i], so this order, not
     * the numbers in the names, decides where each avatar lands. It holds 18 entries, the same as
     * the limit of 18 requested in getLikeList.
     */
    int[] ids = new int[]{R.id.avatarView1, R.id.avatarView3, R.id.avatarView4, R.id.avatarView6,
            R.id.avatarView0, R.id.avatarView8, R.id.avatarView10, R.id.avatarView2, R.id.avatarView7,
            R.id.avatarView9, R.id.avatarView11, R.id.avatarView12, R.id.avatarView5, R.id.avatarView14,
            R.id.avatarView15, R.id.avatarView17, R.id.avatarView16, R.id.avatarView13};

    public static OptionFragment newInstance() {
        return new OptionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav;
    }

    @Override
    public void initWidget() {
        FBinderNav binderNav = DataBindingUtil.bind(mMainView);
        binderNav.setClick(this);
        getLikeList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.gc();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                mIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(mIntent);
                break;
            case R.id.btn_regist:
                mIntent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(mIntent);
                break;
            // Opens Common1Activity at page 1 with from_login set to true.
            case R.id.btn_look:
                mIntent = new Intent(getActivity(), Common1Activity.class);
                mIntent.putExtra("common1_page", 1);
                mIntent.putExtra("from_login", true);
                startActivity(mIntent);
                break;
            // Any other clicked view is treated as a photo-wall avatar. showPhotoWall stored its
            // Like as the view's tag, and that Like is passed on under like_tag.
            default:
                Like like = (Like) view.getTag();
                mIntent = new Intent(getActivity(), FullScreenActivity.class);
                mIntent.putExtra("like_tag", like);
                startActivity(mIntent);
                break;
        }
    }

    SubscriberOnNextListener<ResultList<Like>> callBack = new SubscriberOnNextListener<ResultList<Like>>() {
        @Override
        public void onSuccess(ResultList<Like> likeResultList) {
            // Nothing is drawn for a null answer or a list that fails ListUtils.verification, and
            // onError does nothing, so in both cases the wall stays as laid out.
            if (likeResultList != null && ListUtils.verification(likeResultList.getItems())) {
                showPhotoWall(likeResultList.getItems());
            }
        }

        @Override
        public void onError(Throwable e) {

        }
    };

    private void getLikeList() {
        // The timestamp is in seconds. app_key, timestamp, offset 0 and limit 18 are signed
        // together, and the same timestamp, offset and limit travel with the request beside the
        // signature.
        long timeStamp = System.currentTimeMillis() / 1000;
        final JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("auth_timestamp", timeStamp);
        json.put("offset", 0);
        json.put("limit", 18);
        String sig = CommonUtils.generateSignature(json);
        mNSubscriber = new NormalSubscriber<>(callBack, getActivity());
        ApiRequest.getInstance().otherLikeList(mNSubscriber, timeStamp, sig, 0, 18);
    }


    /**
     * Photo Wall
     */
    private void showPhotoWall(List<Like> likeList) {
        // Only as many views as there are items are filled and made visible; for example, 5 likes
        // fill the first five ids, and the rest keep the visibility the layout gives them.
        for (int i = 0; i < likeList.size(); i++) {
            Like like = likeList.get(i);
            SimpleDraweeView draweeView = (SimpleDraweeView) mMainView.findViewById(ids[i]);
            draweeView.setImageURI(Uri.parse(like.avatar));
            // This fragment also handles clicks on these views, and the tag set next is what
            // onClick reads back.
            draweeView.setOnClickListener(this);
            draweeView.setTag(like);
            draweeView.setVisibility(View.VISIBLE);
        }

    }

}
