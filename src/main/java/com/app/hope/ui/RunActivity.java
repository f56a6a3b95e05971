/*
 * Launch screen. It shows a full-screen layout with the icon pushed down by a tenth of the screen
 * height, and it requests the app config each time the activity returns to the foreground. A
 * successful reply is stored in Config.appConfig, and the next screen depends on whether a
 * username is cached: the home page if it is, the option page if not. The reply time measured
 * against the resume time decides whether that screen starts at once or after a delay.
 */
package com.app.hope.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.TestActivity;
import com.app.hope.common.Config;
import com.app.hope.databinding.ActivityRunBinding;
import com.app.hope.model.AppConfig;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.DensityUtils;
import com.app.hope.utils.SPUtils;
import com.app.hope.utils.ToastUtils;

/**
 * 程序启动界面
 */
public class RunActivity extends TestActivity {

    /**
     * mStartTime is set in onResume and mEndTime on a successful reply. Their difference decides
     * whether the next screen waits.
     */
    private long mStartTime, mEndTime;
    /** Holds the delayed start of the next screen, which a pause drops (onResume asks again). */
    private final Handler mHandler = new Handler();
    private NormalSubscriber<AppConfig> mNSubscriber;

    SubscriberOnNextListener<AppConfig> callBack = new SubscriberOnNextListener<AppConfig>() {
        @Override
        public void onSuccess(AppConfig appConfig) {
            // The time is taken here, on the reply, so the comparison below measures only how long
            // the request took.
            mEndTime = System.currentTimeMillis();
            Config.appConfig = appConfig;

            //有缓存的用户名则进入首页, 否则进入选择页
            if (SPUtils.contains(RunActivity.this, "sp_username")) {
                mBaseIntent = new Intent(RunActivity.this, HomePageActivity.class);
            } else {
                mBaseIntent = new Intent(RunActivity.this, OptionActivity.class);
            }

            //网络请求已超过3秒则直接跳转, 否则延迟3秒再跳转
            if (mEndTime - mStartTime > 3000) {
                RunActivity.this.startActivity(mBaseIntent);
                RunActivity.this.finish();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RunActivity.this.startActivity(mBaseIntent);
                        RunActivity.this.finish();
                    }
                }, 3000);
            }
        }

        @Override
        public void onError(Throwable e) {
            // This only shows a toast and starts no screen, so the app stays here until the next
            // onResume requests again.
            ToastUtils.showToast(e.getMessage(), RunActivity.this);
        }
    };

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        ActivityRunBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_run);
        // The top margin is a tenth of the screen height, truncated: a 1920 px screen gives 192
        // px.
        int iconMarginHeight = (int) (DensityUtils.getScreenHeight(this) * 0.10);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.setMargins(0, iconMarginHeight, 0, 0);
        binding.runIcon.setLayoutParams(layoutParams);
    }

    @Override
    protected void initViewBefore() {
        super.initViewBefore();
        // Android accepts window features only before content is added, so this has to run before
        // the setContentView in initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs every time the activity comes back to the foreground, so the timer restarts
        // and the config is requested again; onPause has dropped the earlier request and start.
        mStartTime = System.currentTimeMillis();

        requestConfig();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNSubscriber.unsubscribe();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void requestConfig() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The timestamp is in seconds, not milliseconds, since the epoch.
        long timeStamp = System.currentTimeMillis() / 1000;

        map.put("auth_timestamp", Long.toString(timeStamp));
        map.put("app_key", "YOUR_APP_KEY");
        // The signature is computed over the timestamp and app key only; auth_signature is added
        // afterwards, so it is not part of its own input.
        String signature = CommonUtils.generateSignature(map);
        map.put("auth_signature", signature);

        // A new subscriber is made for each request and kept in the field, so onPause can cancel
        // this exact request.
        mNSubscriber = new NormalSubscriber<>(callBack, this);
        ApiRequest.getInstance().authConfig(mNSubscriber, map);
    }
}
