/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and load-more. initWidget
 * sets up the list and loads the first page. onRefresh and onLoadMore change the shared mOffset
 * and then call getOrderList. The single callBack reads mOffset when the answer arrives, not when
 * the request was sent, and uses it to decide whether the items replace the list or extend it.
 */
package com.app.hope.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.app.hope.adapter.OrderListAdapter;
import com.app.hope.api.ApiRequest;
import com.app.hope.api.ResultList;
import com.app.hope.base.BaseListFragment;
import com.app.hope.model.OrderList;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.widget.superrecycleview.OnMoreListener;

public class MyOrderList extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    SubscriberOnNextListener<ResultList<OrderList>> callBack = new SubscriberOnNextListener<ResultList<OrderList>>() {
        @Override
        public void onSuccess(ResultList<OrderList> result) {
            // The adapter is attached on the first successful answer rather than in initWidget, so
            // the list has no adapter until data arrives.
            if (getRefreshLayout().getAdapter() == null) {
                getRefreshLayout().setAdapter(mBaseAdapter);
            }
            // Load-more is only on while the server reports more items in total than have been
            // sent so far (count); the last page switches it off.
            if (result.getTotal() > result.getCount()) {
                getRefreshLayout().setupMoreListener(MyOrderList.this, 1);
            } else {
                getRefreshLayout().removeMoreListener();
            }
            // Offset 0 means a first load or a refresh, so the items replace the list. Any later
            // offset appends; for example, offset 10 adds the next rows after the first ten.
            if (mOffset == 0) {
                mBaseAdapter.refreshData(result.getItems());
                getRefreshLayout().hideProgress();
            } else {
                mBaseAdapter.addAll(result.getItems());
                getRefreshLayout().hideMoreProgress();
            }

        }

        @Override
        public void onError(Throwable e) {
            // A failed first page only stops the refresh spinner. A failed later page also turns
            // load-more off, so scrolling won't ask again until a refresh succeeds and switches it
            // back on.
            if (mOffset == 0) {
                getRefreshLayout().hideProgress();
            } else {
                getRefreshLayout().removeMoreListener();
            }
        }
    };


    @Override
    protected void initWidget(Bundle savedInstanceState) {
        getRefreshLayout().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRefreshLayout().setBackgroundColor(Color.parseColor("#edeff0"));
        mBaseAdapter = new OrderListAdapter();
        getRefreshLayout().setRefreshListener(this);
        getOrderList();
    }

    private void getOrderList() {
        // A fresh map is built for each request and holds only the offset, which is passed through
        // encodeMapWithToken before sending.
        mBaseMap = new ArrayMap<>();
        mBaseMap.put("offset", Integer.toString(mOffset));
        mNSubscriber = new NormalSubscriber<>(callBack, getActivity());
        ApiRequest.getInstance().myBuyRecordList(mNSubscriber, encodeMapWithToken(mBaseMap));
    }

    @Override
    public void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Each load-more asks for the next offset in steps of 10, so requests run 0, 10, 20 and so
        // on.
        mOffset += 10;
        getOrderList();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes callBack replace the list instead of appending to it.
        mOffset = 0;
        getOrderList();
    }
}
