/*
 * RecyclerView adapter base that owns its backing list and allows an optional header view at
 * position 0. getItemCount, getItem and getItemViewType all shift by one when a header exists,
 * while addAll and refreshData change the list under a lock and notify the RecyclerView.
 */
package com.app.hope.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter<E, VH extends RecyclerView.ViewHolder>
        extends
        RecyclerView.Adapter<VH> {

    private final List<E> list = new ArrayList<>();
    private final Object lock = new Object();
    private View headView;

    /**
     * Can only be built once headView is set, since headView is passed to the ViewHolder
     * constructor.
     */
    protected class HeadViewHolder extends RecyclerView.ViewHolder {

        protected HeadViewHolder() {
            super(headView);
        }
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return haveHeadView() ? list.size() + 1 : list.size();
    }

    public boolean addAll(Collection<? extends E> collection) {
        synchronized (lock) {
            int startPosition = list.size();
            // An empty collection leaves the list unchanged, so nothing is notified and false is
            // returned; otherwise the inserted range starts at the old size, so 5 items plus 3 new
            // ones notifies positions 5 to 7.
            if (list.addAll(startPosition, collection)) {
                notifyItemRangeInserted(startPosition, collection.size());
                return true;
            }
        }
        return false;
    }

    public void refreshData(Collection<? extends E> collection) {
        synchronized (lock) {
            list.clear();
            list.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public E getItem(int location) {
        // With a header, adapter position 3 maps to list index 2; position 0 is the header itself
        // and has no item.
        return haveHeadView() ? list.get(location - 1) : list.get(location);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof List) {
            return list.equals(o);
        }
        return false;
    }

    public boolean haveHeadView() {
        return headView != null;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks the header and 1 marks every list row.
        return isPositionHeader(position) ? 0 : 1;
    }

    public boolean isPositionHeader(int position) {
        return haveHeadView() && position == 0;
    }

}
