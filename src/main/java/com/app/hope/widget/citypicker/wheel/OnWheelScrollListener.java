package com.app.hope.widget.citypicker.wheel;

/**
 * 滚轮滚动监听器
 */
public interface OnWheelScrollListener {

    /**
     * 滚轮开始滚动
     * @param wheel 滚轮
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚轮滚动结束
     * @param wheel 滚轮
     */
    void onScrollingFinished(WheelView wheel);
}
