package com.app.hope.widget.citypicker.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器滚轮视图。
 */
public interface WheelViewAdapter {
    // View item 空白项目重用
    public View getEmptyItem(View convertView, ViewGroup parent);

    // View item 项目重用
    public View getItem(int index, View convertView, ViewGroup parent);

    // DataSet 项目数量
    public int getItemsCount();

    // 观察者register
    public void registerDataSetObserver(DataSetObserver observer);

    // 观察者unregister
    public void unregisterDataSetObserver(DataSetObserver observer);

}
