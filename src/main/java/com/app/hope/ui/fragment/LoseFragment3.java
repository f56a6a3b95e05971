/*
 * Final page of the password reset: it shows a countdown and closes the hosting activity when the
 * user taps or when the timer ends. initWidget writes the first label and starts a TotalTime of 4
 * seconds that ticks each second. Each tick rewrites the label with the whole seconds left, and
 * onDestroyView cancels the timer so it does not fire after the view is gone.
 */
package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderLose3;

public class LoseFragment3 extends BaseAndroidFragment implements View.OnClickListener {

    FBinderLose3 binder;
    private CountDownTimer timer;

    protected int getLayoutId() {
        return R.layout.fragment_lose3;
    }

    public static LoseFragment3 newInstance() {
        return new LoseFragment3();
    }

    public void initWidget() {
        binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
        binder.time.setText(Html.fromHtml("<font color='#1c89ff'>" + 3 + "</font>" + "秒后自动返回登录页"));
        // The returned timer is kept so that onDestroyView can cancel it.
        timer = new TotalTime(4000, 1000).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the page has gone (返回登录 or back), the countdown has no activity left to close.
        timer.cancel();
    }


    public void onClick(View view) {
        this.getActivity().finish();
    }

    public class TotalTime extends CountDownTimer {

        public TotalTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The division by 1000 truncates, so 2999 ms remaining shows 2.
         */
        public void onTick(long millisUntilFinished) {
            binder.time.setText(Html.fromHtml("<font color='#1c89ff'>" + millisUntilFinished / 1000 + "</font>" + "秒后自动返回登录页"));
        }

        public void onFinish() {
            // Ending the countdown closes the activity exactly as a tap on the page does.
            LoseFragment3.this.getActivity().finish();
        }

    }

}
