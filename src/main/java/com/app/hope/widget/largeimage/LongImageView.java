/*
 * Shows a tall image at the view's width and scrolls it vertically. setImage opens a
 * BitmapRegionDecoder on the stream and resets the scroll. Drags go through the GestureDetector
 * straight to scrollToY. Flings start the OverScroller, and computeScroll feeds its position back
 * into scrollToY on each frame. onDraw turns the visible view rows into image rows, decodes a band
 * around them into mBand when needed, and stretches mBand to its scaled place. releaseBand drops
 * that band when the image or the view's size changes.
 */
package com.app.hope.widget.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a tall image scaled to the view's width and scrolled vertically by drag or fling. Only a
 * band around the visible part is decoded (BitmapRegionDecoder), sub-sampled to the screen size,
 * and decoded again when scrolling leaves it.
 */
public class LongImageView extends View {
    /**
     * Null when no image is set or decoding failed. Drawing, touch and maxScroll all check it.
     */
    private BitmapRegionDecoder mDecoder;
    private int mImageWidth, mImageHeight;
    private Bitmap mBand;
    /**
     * The image rows, in image pixels, that mBand holds. It only has meaning while mBand is
     * non-null.
     */
    private final Rect mBandRect = new Rect();
    private final RectF mDst = new RectF();
    private final BitmapFactory.Options mOptions = new BitmapFactory.Options();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final OverScroller mScroller;
    private final GestureDetector mDetector;
    /**
     * Scroll offset in view pixels, kept within 0..maxScroll by scrollToY.
     */
    private int mScrollY;

    public LongImageView(Context context) {
        this(context, null);
    }

    public LongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling. Returning true makes the detector deliver the
                // rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollToY(mScrollY + Math.round(distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a downward swipe is positive but must lower the
                // scroll offset. postInvalidateOnAnimation starts the draws that call
                // computeScroll.
                mScroller.fling(0, mScrollY, 0, Math.round(-velocityY), 0, 0, 0, maxScroll());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setImage(InputStream inputStream) {
        releaseBand();
        try {
            mDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
            mImageWidth = mDecoder.getWidth();
            mImageHeight = mDecoder.getHeight();
        } catch (IOException e) {
            // Leaves the view blank and ignoring touches.
            mDecoder = null;
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mScrollY = 0;
        invalidate();
    }

    private float scale() {
        return (float) getWidth() / mImageWidth;
    }

    private int maxScroll() {
        // Example: a 2160x8000 image in a 1080x1920 view gives a scale of 0.5, a scaled height of
        // 4000 and a maximum scroll of 2080. An image shorter than the view gives 0.
        return mDecoder == null ? 0 : Math.max(0, Math.round(mImageHeight * scale()) - getHeight());
    }

    private void scrollToY(int y) {
        mScrollY = Math.max(0, Math.min(y, maxScroll()));
        invalidate();
    }

    private void releaseBand() {
        if (mBand != null) {
            mBand.recycle();
            mBand = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes the scale, so the band's rows and sample size no longer fit. The
        // scroll is clamped again against the new maxScroll.
        releaseBand();
        scrollToY(mScrollY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDecoder != null && mDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // True while a fling runs. scrollToY invalidates, and the next draw calls computeScroll
        // again, so the fling plays out frame by frame.
        if (mScroller.computeScrollOffset()) {
            scrollToY(mScroller.getCurrY());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDecoder == null || getWidth() == 0 || mImageWidth == 0) {
            return;
        }
        float scale = scale();
        // Example: scale 0.5, scroll 2080 and a view height of 1920 give top 4160 and bottom
        // ceil(4000 / 0.5) = 8000, the last image row.
        int top = (int) (mScrollY / scale);
        int bottom = Math.min(mImageHeight, (int) Math.ceil((mScrollY + getHeight()) / scale));
        if (mBand == null || top < mBandRect.top || bottom > mBandRect.bottom) {
            releaseBand();
            // The band reaches one visible height further above and below, clamped to the image.
            // In the example, extra is 3840 and the band is rows 320..8000.
            int extra = bottom - top;
            mBandRect.set(0, Math.max(0, top - extra), mImageWidth, Math.min(mImageHeight, bottom + extra));
            mOptions.inSampleSize = 1;
            // Doubles the sample size while the decoded band would still be no smaller than its
            // drawn size. Scale 0.5 or 0.3 gives 2, and scale 1 gives 1.
            while (scale * mOptions.inSampleSize * 2 <= 1) {
                mOptions.inSampleSize *= 2;
            }
            mBand = mDecoder.decodeRegion(mBandRect, mOptions);
            // mBand stays null, so the next draw tries the decode again.
            if (mBand == null) {
                return;
            }
        }
        // Band rows are scaled into view space and shifted by the scroll. In the example the top
        // is 320 * 0.5 - 2080 = -1920. The sub-sampled bitmap is stretched to fill this.
        mDst.set(0, mBandRect.top * scale - mScrollY, getWidth(), mBandRect.bottom * scale - mScrollY);
        canvas.drawBitmap(mBand, null, mDst, mPaint);
    }
}
