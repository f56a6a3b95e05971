/*
 * Home screen that loads the signed-in user's profile, shows the first child's name, avatar and a
 * notice, and routes to the test, report and user-center screens. The profile is cached in the
 * application-wide user field. onResume fetches it through getProfile only when that field is
 * null; otherwise it feeds the cached value straight into callBack. When the user has no child
 * records, showCreateBaby offers to open ProfileActivity, and a successful return clears the cache
 * so the next onResume fetches again. The user is also saved as JSON in the instance state and
 * restored only into an empty cache.
 */
package com.app.hope.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.Config;
import com.app.hope.databinding.FBinderMain;
import com.app.hope.model.Token;
import com.app.hope.model.User;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.ProfileActivity;
import com.app.hope.ui.ReportMainActivity;
import com.app.hope.ui.TestMainActivity;
import com.app.hope.ui.UserCenterActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ListUtils;
import com.app.hope.utils.ToastUtils;
import com.google.gson.Gson;

/**
 * 主页版块
 */

public class HomePageFragment extends BaseAndroidFragment implements View.OnClickListener {

    private FBinderMain binderMain;
    /**
     * Request code for the ProfileActivity launch in showCreateBaby; onActivityResult matches it
     * to drop the cached user.
     */
    private final int REQUEST_CREATE_BABY = 1000;

    public HomePageFragment() {
    }


    @Override
    protected int getLayoutId()
    {
        return  R.layout.fragment_home_page;
    }

    public static HomePageFragment newInstance()
    {
        return  new HomePageFragment();
    }

    @Override
    public void initWidget()
    {
        // binderMain is set here and must exist before onResume or callBack touch it.
        binderMain = DataBindingUtil.bind(mMainView);
        binderMain.getRoot().setBackgroundColor(getResources().getColor(android.R.color.white));

        // Only the avatar gets its listener here; onClick reaches the test, report and user ids
        // through the listener that callBack hands to the binding with setClick.
        binderMain.avatar.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(getBaseApplication().user == null)  // 若user是空，则需要重新请求
        {
           getProfile();
        }else{

            // A cached user with children goes through callBack without a request; one without
            // children gets the create dialog on every resume.
            if(ListUtils.verification(getBaseApplication().user.babyList))
            {
                callBack.onSuccess(getBaseApplication().user);  // a cached user is shown as a loaded one, buttons included
            }else{
             // 没有填写儿童资料
              showCreateBaby();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            /**头像*/
            case R.id.avatar:
                // Tapping the avatar retries the profile request only when nothing is cached;
                // otherwise it does nothing.
                if(getBaseApplication().user == null){
                    getProfile();
                }
            break;

            /**开始评测*/
            case R.id.test:
                checkBabyAge(1);
            break;

            /**浏览报告*/
            case R.id.report:
                checkBabyAge(2);
            break;

            /**个人中心*/
            case R.id.user:
                // The user center opens without any profile or age check.
                mIntent = new Intent(getActivity(), UserCenterActivity.class);
                startActivity(mIntent);
            break;
        }
    }


    /**
     * 年龄检查
     * @param type  type = 1 点击开始评测   type = 2  进入报告记录
     */
    private  void  checkBabyAge(int type)
    {
        // With no child available, the profile is fetched instead of navigating, and the tap must
        // be repeated after it loads.
        if(getBaseApplication().getBaby() == null)
        {
            getProfile();
        }else{
           int ageyear = getBaseApplication().getBaby().age;
            // Only ages 3 to 5 inclusive proceed; for example, age 2 or 6 gets the dialog below.
            // Type 1 opens tests and type 2 opens reports, and any other type does nothing even
            // within that range.
            if(ageyear >= 3 && ageyear <= 5){

                if(type == 1){
                    mIntent = new Intent(getActivity(), TestMainActivity.class);
                    startActivity(mIntent);
                }else if(type == 2){
                    mIntent = new Intent(getActivity(),ReportMainActivity.class);
                    startActivity(mIntent);
                }

            }else{
                new  AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("题库正在开发，敬请期待！")
                        .setPositiveButton("确定",null).show();
            }
        }
    }


    /**
     * 获取个人信息
     */
    private void getProfile()
    {
        // With no stored token, no request is made and the screen stays unfilled.
        Token token = getBaseApplication().getToken();
        if (token != null)
        {

            // Whole seconds; for example, 12_345_678 ms becomes 12_345.
            long auth_timestamp = System.currentTimeMillis() / 1000;
            JSONObject params = new JSONObject();
            params.put("app_key", "YOUR_APP_KEY");
            params.put("auth_timestamp", auth_timestamp);
            params.put("access_token", token.token);
            params.put("uid", token.uid);

            // The signature covers exactly the four values then passed to myProfile, so both must
            // change together.
            String apiSignature = CommonUtils.generateSignature(params);
            mPSubscriber = new ProgressSubscriber<User>(callBack, getActivity(),"获取用户资料中...");
            ApiRequest.getInstance().myProfile(mPSubscriber, auth_timestamp, apiSignature, token.token, token.uid);
        }
    }


    /**返回结果*/
    SubscriberOnNextListener<User> callBack = new SubscriberOnNextListener<User>()
    {
        // Receives both network results and the cached user from onResume. It fills the screen
        // only when the user has children.
        @Override
        public void onSuccess(User result)
        {
            if(result != null)
            {
                // Cached before the child check, so a user without children is still stored and
                // onResume shows the dialog without refetching.
                getBaseApplication().user = result; // 存入临时缓存

                if(ListUtils.verification(result.babyList))
                {
                    binderMain.setClick(HomePageFragment.this);
                    // Only the first entry of babyList is shown.
                    binderMain.setBabyName(result.babyList.get(0).name);
                    // An alpha of 50 out of 255 gives roughly 20% opacity.
                    binderMain.notice.getBackground().setAlpha(50);  // 背景透明化

                    // - 动态显示公告信息
                    String msg = "";
                    // Without the loaded app config, the notice is set to an empty string.
                    if(Config.appConfig != null)
                    {
                        msg = "目前已有"+ Config.appConfig.totalReport+"位小朋友已经完成或正在进行我们的测评！";
                    }

                    binderMain.notice.setText(msg);
                    binderMain.avatar.setImageURI(Uri.parse(result.babyList.get(0).avatar));
                    // Applies the new name and click listener now instead of on the next frame.
                    binderMain.executePendingBindings();
                }else{

                    // -- 没有儿童资料
                   showCreateBaby();
                }
            }
        }

        @Override
        public void onError(Throwable e)
        {
          ToastUtils.showToast(e.getMessage(),getActivity());
        }
    };


    /**
     * 没有儿童资料，显示对话框
     */
    private void showCreateBaby()
    {
        // AlertDialog builds its own content when first shown, so the custom layout is set on the
        // window after show() to keep it from being replaced.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  // 背景色透明
        dialog.getWindow().setContentView(R.layout.alert_dialog);  // 绑定自定义布局
        ((TextView) dialog.getWindow().findViewById(R.id.title)).setText("温馨提示");
        ((TextView) dialog.getWindow().findViewById(R.id.message)).setText("您还没有填写测试儿童资料，是否立即填写？");
        dialog.getWindow().findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -- 填写资料
                mIntent = new Intent(getActivity(),ProfileActivity.class);
                // The result is requested so that onActivityResult can clear the cache after the
                // child is created.
                mIntent.putExtra("from_home_page",true);
                startActivityForResult(mIntent,REQUEST_CREATE_BABY);
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -- 退出应用
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK clears the cache. A cancelled profile screen keeps the old user, so
        // onResume shows the create dialog again.
        if(resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                /**更改资料返回重新刷新*/
                case REQUEST_CREATE_BABY:
                    getBaseApplication().user = null;  // 随后的 onResume 重新获取资料
                    break;
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when the cache is null.
        if(getBaseApplication().user !=null){
            Gson gson =new Gson();
            String json = gson.toJson(getBaseApplication().user);
            outState.putString("user_json",json);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores only into an empty application cache, so an already cached user wins over the
        // saved copy. A missing key yields "", which skips parsing.
        if(savedInstanceState !=null && getBaseApplication().user ==null)
        {
            String json = savedInstanceState.getString("user_json","");
            if(!TextUtils.isEmpty(json))
            {
                Gson gson =new Gson();
                getBaseApplication().user = gson.fromJson(json, User.class);
            }
        }
    }
}
