package com.app.hope.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for screens with their own layout. Subclasses name the layout in getLayoutId and set up
 * their widgets in initWidget.
 */
public abstract class BaseAndroidFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated once and reused when the view is recreated, detached from its old parent first.
        if (mMainView == null) {
            mMainView = inflater.inflate(getLayoutId(), container, false);
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWidget runs once the activity exists, so getActivity() is available there.
        initWidget();
    }

    protected abstract int getLayoutId();

    protected abstract void initWidget();
}
