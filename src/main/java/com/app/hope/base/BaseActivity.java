/*
 * Abstract base for activities: onCreate runs the optional initViewBefore hook, then the
 * subclass's initContentView, then registers the activity with HopeActivityManager. Back presses
 * are swallowed, because onBackPressed does not call super.
 */
package com.app.hope.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.app.hope.app.HopeActivityManager;

public abstract class BaseActivity extends AppCompatActivity {

    protected Fragment mBaseFragment = null;
    protected int mBasePageNo = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewBefore();
        initContentView(savedInstanceState);
        HopeActivityManager.getActivityManager().addActivity(this);
    }

    protected abstract void initContentView(Bundle savedInstanceState);

    protected void initViewBefore() {
    }

    @Override
    public void onBackPressed() {
    }



    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
