/*
 * Builds its children in code: a SwipeRefreshLayout wrapping a RecyclerView that fills the frame,
 * and a ProgressBar drawn over the list's bottom edge. Every scroll of the list calls
 * checkLoadMore. With a LinearLayoutManager, it compares how many items remain after the last
 * visible one with the threshold. When the threshold is reached, it sets mLoadingMore, shows the
 * progress and calls the listener. mLoadingMore blocks further calls until hideMoreProgress or
 * removeMoreListener clears it.
 */
package com.app.hope.widget.superrecycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a small progress view at the bottom shown
 * while a further page loads. Pull-to-refresh is off until a refresh listener is set; load-more
 * is on between setupMoreListener and removeMoreListener and fires once per load (until
 * hideMoreProgress).
 */
public class RefreshLayout extends FrameLayout {
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final ProgressBar mMoreProgress;
    private OnMoreListener mOnMoreListener;
    private int mItemLeftMoreThreshold;
    private boolean mLoadingMore;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        // Disabled so pulling does nothing until setRefreshListener enables it.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mSwipeRefreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMoreProgress = new ProgressBar(context);
        mMoreProgress.setVisibility(View.GONE);
        // 36 dp in pixels, for example 108 at a density of 3.
        int size = Math.round(36 * getResources().getDisplayMetrics().density);
        // Added after the swipe layout, so it is drawn on top of the list.
        addView(mMoreProgress, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses are handled; with any other manager,
        // load-more never fires.
        if (mOnMoreListener == null || mLoadingMore || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int total = manager.getItemCount();
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // total - last counts the last visible item and those after it. For 20 items with position
        // 17 last visible, that is 3, so a threshold of 3 fires. Position 19 gives 1.
        if (total > 0 && last != RecyclerView.NO_POSITION && total - last <= mItemLeftMoreThreshold) {
            // Set before the callback, so a scroll the callback causes cannot call it a second
            // time.
            mLoadingMore = true;
            mMoreProgress.setVisibility(View.VISIBLE);
            mOnMoreListener.onLoadMore(total, mItemLeftMoreThreshold, last);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRefreshingColor(int color1, int color2, int color3, int color4) {
        mSwipeRefreshLayout.setColorSchemeColors(color1, color2, color3, color4);
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecyclerView.setLayoutManager(manager);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
        // Pull-to-refresh is enabled only while a listener is set.
        mSwipeRefreshLayout.setEnabled(listener != null);
    }

    /** Calls listener.onLoadMore once the item max places from the end is visible (1 = the last item). */
    public void setupMoreListener(OnMoreListener listener, int max) {
        // Leaves mLoadingMore as it is, so a load already running still blocks new calls.
        mOnMoreListener = listener;
        mItemLeftMoreThreshold = max;
    }

    public void removeMoreListener() {
        mOnMoreListener = null;
        // Clears the loading flag, so a later setupMoreListener can fire again.
        hideMoreProgress();
    }

    public void hideProgress() {
        // Stops only the pull spinner; the load-more progress is separate.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void hideMoreProgress() {
        // Reopens the check, which runs again on the next scroll.
        mLoadingMore = false;
        mMoreProgress.setVisibility(View.GONE);
    }
}
