/*
 * Reports both full and temporary window detaches to a single listener, so code that holds
 * resources for the image can release them whenever the view leaves and take them back when it
 * returns.
 */
package com.app.hope.image.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 相册格子里的图片。Reports window attach/detach to its listener so an image loader can attach
 * and release what it draws.
 */
public class GFImageView extends ImageView {
    /**
     * Only one listener; setting another replaces it, and null stops the reports.
     */
    private OnImageViewListener mOnImageViewListener;

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageViewListener(OnImageViewListener listener) {
        mOnImageViewListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOnImageViewListener != null) mOnImageViewListener.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOnImageViewListener != null) mOnImageViewListener.onDetach();
    }

    /**
     * A temporary detach, which parents such as list views make while rearranging children, counts
     * as a detach too; onFinishTemporaryDetach reports the matching attach.
     */
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (mOnImageViewListener != null) mOnImageViewListener.onDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (mOnImageViewListener != null) mOnImageViewListener.onAttach();
    }

    public interface OnImageViewListener {
        void onAttach();

        void onDetach();
    }
}
