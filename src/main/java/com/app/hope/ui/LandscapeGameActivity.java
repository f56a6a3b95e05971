package com.app.hope.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.app.hope.base.BaseActivity;
import com.app.hope.ui.fragment.PlayGameFragment;

/**
 * Plays the scripted game scenes (PlayGameFragment reads the extras "type" and "begin"). Back
 * pauses the scene and asks whether to leave.
 */
public class LandscapeGameActivity extends BaseActivity implements DialogInterface.OnClickListener {

    /**
     * Commands sent to the playing fragment: "P" pause, "N" resume, "Y" close.
     */
    public interface IBack {
        void back(String val);
    }

    private IBack mBack;

    public void setBack(IBack back) {
        mBack = back;
    }

    @Override
    protected void initViewBefore() {
        super.initViewBefore();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getFragmentManager().beginTransaction().add(android.R.id.content, new PlayGameFragment()).commit();
    }

    @Override
    public void onBackPressed() {
        mBack.back("P");
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您确定要退出吗?").setCancelable(false)
                .setPositiveButton("确定", this).setNegativeButton("取消", this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mBack.back(which == DialogInterface.BUTTON_POSITIVE ? "Y" : "N");
    }
}
