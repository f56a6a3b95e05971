package com.app.hope.widget.superrecycleview;

/**
 * Called by RefreshLayout when the list is scrolled near its end and the next page should load.
 */
public interface OnMoreListener {
    void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
