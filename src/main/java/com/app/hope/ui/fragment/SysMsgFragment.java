/*
 * Loads the user's system messages page by page into a list that supports pull-to-refresh and
 * load-more. initWidget sets up the list and the adapter and requests the first page. onRefresh
 * and onLoadMore change the shared mOffset and then call getPmList, which sends that offset
 * through encodeMapWithToken. The callBack reads mOffset when the result arrives to decide between
 * replacing the list and appending to it, so the placement depends on the offset value at that
 * moment.
 */
package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.api.ResultList;
import com.app.hope.base.BaseAdapter;
import com.app.hope.base.BaseListFragment;
import com.app.hope.databinding.IBinderSysMsg;
import com.app.hope.model.SysMsg;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.utils.ToastUtils;
import com.app.hope.widget.superrecycleview.OnMoreListener;

/**
 * The user's system messages, paged like MyOrderList: refresh restarts at offset 0 and load-more
 * moves forward 10 items per page.
 */
public class SysMsgFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    SubscriberOnNextListener<ResultList<SysMsg>> callBack = new SubscriberOnNextListener<ResultList<SysMsg>>() {
        @Override
        public void onSuccess(ResultList<SysMsg> result) {
            // The adapter is attached on the first successful result rather than in initWidget;
            // later results reuse it.
            if (getRefreshLayout().getAdapter() == null) {
                getRefreshLayout().setAdapter(mBaseAdapter);
            }
            // Load-more stays on only while the reported total is larger than getCount. For
            // example, total 25 with count 10 keeps the listener, and total 8 with count 8 removes
            // it.
            if (result.getTotal() > result.getCount()) {
                getRefreshLayout().setupMoreListener(SysMsgFragment.this, 1);
            } else {
                getRefreshLayout().removeMoreListener();
            }
            // Offset 0 means a refresh or the first load. The list is replaced instead of
            // extended, and a total of 0 also shows a "no messages" toast.
            if (mOffset == 0) {
                mBaseAdapter.refreshData(result.getItems());
                getRefreshLayout().hideProgress();
                if (result.getTotal() == 0) {
                    ToastUtils.showToast("暂无消息", getActivity());
                }
            } else {
                mBaseAdapter.addAll(result.getItems());
                getRefreshLayout().hideMoreProgress();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mOffset == 0) {
                getRefreshLayout().hideProgress();
            } else {
                // Step back, so the next load-more asks for the same page again.
                mOffset -= 10;
                getRefreshLayout().hideMoreProgress();
            }
            ToastUtils.showToast(e.getMessage(), getActivity());
        }
    };

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        getRefreshLayout().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRefreshLayout().setBackgroundColor(Color.parseColor("#edeff0"));
        mBaseAdapter = new SysMsgAdapter();
        getRefreshLayout().setRefreshListener(this);
        getPmList();
    }

    private void getPmList() {
        // Each request gets a new map that holds only the offset before encodeMapWithToken
        // processes it.
        mBaseMap = new ArrayMap<>();
        mBaseMap.put("offset", Integer.toString(mOffset));
        mNSubscriber = new NormalSubscriber<>(callBack, getActivity());
        ApiRequest.getInstance().myPmList(mNSubscriber, encodeMapWithToken(mBaseMap));
    }

    @Override
    public void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Each load-more moves forward 10 items (offsets 0, 10, 20…). onError steps back by the
        // same 10, so the two numbers have to change together.
        mOffset += 10;
        getPmList();
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to offset 0, which the callback treats as replacing the whole list.
        mOffset = 0;
        getPmList();
    }

    /**
     * Rows are item_sysmsg_item bound to one SysMsg each.
     */
    static class SysMsgAdapter extends BaseAdapter<SysMsg, SysMsgAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IBinderSysMsg binder = DataBindingUtil.inflate(getLayoutInflater(parent.getContext()),
                    R.layout.item_sysmsg_item, parent, false);
            return new ViewHolder(binder);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // executePendingBindings applies the row data right away, so a recycled row does not
            // briefly show its previous item.
            holder.binder.setData(getItem(position));
            holder.binder.executePendingBindings();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final IBinderSysMsg binder;

            ViewHolder(IBinderSysMsg binder) {
                super(binder.getRoot());
                this.binder = binder;
            }
        }
    }
}
