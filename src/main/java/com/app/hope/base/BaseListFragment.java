/*
 * Base for fragments that show a refreshable list from common_recyclerview_layout. The view is
 * inflated once and kept when the fragment's view is recreated. initWidget is the subclass hook
 * that runs once the activity exists, and getRefreshLayout finds and configures the RefreshLayout
 * on its first use.
 */
package com.app.hope.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.hope.R;
import com.app.hope.widget.animation.MyDefaultAnimation;
import com.app.hope.widget.superrecycleview.RefreshLayout;

public abstract class  BaseListFragment extends BaseFragment {

    private RefreshLayout mRefreshLayout;
    protected BaseAdapter mBaseAdapter;
    protected int mOffset = 0;
    MyDefaultAnimation defaultItemAnimator = new MyDefaultAnimation() {
        @Override
        public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
            return true;
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reusing mMainView keeps the list and its state when the view is recreated, but the view
        // must first be detached from its old parent, since Android refuses to add a view that
        // already has one.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.common_recyclerview_layout, container, false);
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
        initWidget(savedInstanceState);
    }
    protected abstract void initWidget(Bundle savedInstanceState);
    /**
     * Needs mMainView, so it can be called only after onCreateView, for example from initWidget.
     */
    protected RefreshLayout getRefreshLayout() {
        if (mRefreshLayout == null) {
            mRefreshLayout = (RefreshLayout) mMainView.findViewById(R.id.public_extend_refresh_layout);
            mRefreshLayout.getRecyclerView().setHasFixedSize(true);
            final int color = getActivity().getResources().getColor(R.color.title_text);
            mRefreshLayout.setRefreshingColor(color, color, color, color);
            mRefreshLayout.getRecyclerView().setItemViewCacheSize(10);
            // Item animations are switched off entirely, so list changes appear without animation.
            mRefreshLayout.getRecyclerView().setItemAnimator(null);

        }
        return mRefreshLayout;
    }


}
