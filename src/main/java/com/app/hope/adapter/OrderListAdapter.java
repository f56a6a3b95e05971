package com.app.hope.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.app.hope.R;
import com.app.hope.base.BaseAdapter;
import com.app.hope.databinding.IBinderOrder;
import com.app.hope.model.OrderList;

/**
 * Rows of the buy-record list, each an item_order_list bound to one OrderList.
 */
public class OrderListAdapter extends BaseAdapter<OrderList, OrderListAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IBinderOrder binder = DataBindingUtil.inflate(getLayoutInflater(parent.getContext()),
                R.layout.item_order_list, parent, false);
        return new ViewHolder(binder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binder.setData(getItem(position));
        // Binds now, so a recycled row never shows the previous order for a frame.
        holder.binder.executePendingBindings();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final IBinderOrder binder;

        ViewHolder(IBinderOrder binder) {
            super(binder.getRoot());
            this.binder = binder;
        }
    }
}
