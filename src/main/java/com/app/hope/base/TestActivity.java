/*
 * Abstract base for activities built on activity_test: it inflates that shared layout, sets its
 * toolbar as the action bar with a back arrow, then lets the subclass fill in content through
 * initContentView and registers with HopeActivityManager. Fragments go into the
 * public_extend_fragment_layout container through addFragment or replaceFragment. Back from
 * HomePageActivity moves the app to the home screen instead of closing it.
 */
package com.app.hope.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.hope.R;
import com.app.hope.app.HopeActivityManager;
import com.app.hope.app.HopeApplication;
import com.app.hope.ui.HomePageActivity;

public abstract class TestActivity extends AppCompatActivity {

    protected Fragment mBaseFragment = null;
    protected int mBasePageNo = 0;
    protected Intent mBaseIntent;
    private Toolbar mBaseToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewBefore runs before setContentView, so it is the place for work that must come
        // before inflation; the toolbar is ready before initContentView, so subclasses can use
        // getToolbar there.
        initViewBefore();
        setContentView(R.layout.activity_test);
        mBaseToolbar = (Toolbar) getView(R.id.toolbar);
        initToolBar(mBaseToolbar, true);
        initContentView(savedInstanceState);
        HopeActivityManager.getActivityManager().addActivity(this);

    }

    protected abstract void initContentView(Bundle savedInstanceState);

    protected void initViewBefore() {
    }

    protected View getView(int id) {
        return findViewById(id);
    }

    protected HopeApplication getBaseApplication() {
        return (HopeApplication) getApplication();
    }

    /**
     * add stacks the fragment over whatever is already in the container, while replace removes
     * that first; with isBack the transaction goes on the back stack so back undoes it. commit
     * only schedules the change and throws if called after the activity's state has been saved.
     */
    protected void addFragment(Fragment fragment, boolean isBack) {
        if (fragment != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.public_extend_fragment_layout, fragment);
            if (isBack) {
                ft.addToBackStack(null);
            }
            ft.commit();
        }
    }

    protected void replaceFragment(Fragment fragment, boolean isBack) {
        if (fragment != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.public_extend_fragment_layout, fragment);
            if (isBack) {
                ft.addToBackStack(null);
            }
            ft.commit();
        }
    }

    protected void initToolBar(Toolbar toolbar, boolean isShowBack) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because setSupportActionBar was just called.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (isShowBack) {
                toolbar.setNavigationIcon(R.drawable.main_order_back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    protected Toolbar getToolbar() {
        return mBaseToolbar;
    }

    @Override
    public void onBackPressed() {
        // Starting the home-screen intent leaves HomePageActivity running in the background
        // instead of finishing it.
        if (this instanceof HomePageActivity) {
            mBaseIntent = new Intent(Intent.ACTION_MAIN);
            mBaseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mBaseIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(mBaseIntent);
        } else {
            super.onBackPressed();
        }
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
