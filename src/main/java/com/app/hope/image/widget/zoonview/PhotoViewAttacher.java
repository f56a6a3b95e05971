/*
 * Every gesture ends up editing mSuppMatrix: onTouch feeds each event to ScaleDragDetector, which
 * turns pinches, drags and flings into onScale, onDrag and onFling, and to a GestureDetector for
 * taps, double taps and long presses. After each change checkAndDisplayMatrix shifts the picture
 * back inside the view's edges and hands base followed by supp to the ImageView. A fling runs as
 * FlingRunnable, reposted each animation frame until its OverScroller stops, and the next touch
 * down ends it.
 */
package com.app.hope.image.widget.zoonview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Makes an ImageView zoomable: pinch to zoom, drag and fling to pan, double tap to step through
 * the scales 1, 1.75 and 3. The picture is fitted to the view (base matrix) and the user's zoom
 * and pan live in a second matrix applied after it; update() refits after the drawable or the
 * view size changes.
 */
public class PhotoViewAttacher implements IPhotoView, View.OnTouchListener, OnGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Scales are measured on mSuppMatrix alone, so 1 means the fitted picture; pinching may go
     * down to half before release snaps back.
     */
    private static final float MIN_SCALE = 1f, MID_SCALE = 1.75f, MAX_SCALE = 3f;

    private final ImageView mImageView;
    /**
     * Fits the drawable's intrinsic size into the view, centred.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after the base fit.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused: getDisplayRect returns this same object, so anyone keeping it past the next change
     * must copy it.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private final MyGestureDetector mScaleDragDetector;
    private final GestureDetector mGestureDetector;
    /**
     * The size seen at the last layout, so onGlobalLayout refits only when it changes.
     */
    private int mLastWidth, mLastHeight;
    /**
     * The latest fling, kept so a new touch can stop its scroller.
     */
    private FlingRunnable mFling;

    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private OnScaleChangeListener mScaleChangeListener;
    private View.OnLongClickListener mLongClickListener;

    private final GestureDetector.OnDoubleTapListener mDefaultDoubleTap = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            RectF rect = getDisplayRect();
            if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                // Fractions of the shown picture, e.g. a tap at x 300 on a rect from 100 to 900
                // gives 0.25.
                mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                        (e.getY() - rect.top) / rect.height());
                return true;
            }
            // View taps are reported only when no photo tap took the event.
            if (mViewTapListener != null) {
                mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float scale = getScale();
            // Steps 1 to 1.75 to 3 and back to 1; the 0.01 margin lets a scale that ended just
            // short, such as 1.7499, count as reached. setScale zooms around the tap point and
            // discards any earlier pan.
            setScale(scale < MID_SCALE - 0.01f ? MID_SCALE : scale < MAX_SCALE - 0.01f ? MAX_SCALE : MIN_SCALE,
                    e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    };

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        Context context = imageView.getContext();
        // Matrix scale type is needed for setImageMatrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(this);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) mLongClickListener.onLongClick(mImageView);
            }
        });
        mGestureDetector.setOnDoubleTapListener(mDefaultDoubleTap);
        // Before the first layout the view has no size, so the base stays the identity until
        // onGlobalLayout refits.
        update();
    }

    /** Refits the drawable to the view and resets the zoom. */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth(), vh = mImageView.getHeight();
        mBaseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // E.g. a 2000 x 1000 picture in a 1080 x 1920 view scales by 0.54 to 1080 x 540 and
            // moves down 690 to sit in the middle.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        // Resetting supp drops any zoom and pan.
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires for any layout in the tree; comparing sizes keeps ordinary layouts
        // from resetting the zoom.
        if (mImageView.getWidth() != mLastWidth || mImageView.getHeight() != mLastHeight) {
            mLastWidth = mImageView.getWidth();
            mLastHeight = mImageView.getHeight();
            update();
        }
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Only the X scale is read; supp is built from uniform scales and translations, so X and Y
        // agree.
        return mValues[Matrix.MSCALE_X];
    }

    private void setScale(float scale, float focusX, float focusY) {
        // Replaces the whole supp matrix with a pure scale around the focus point, discarding the
        // current pan before clamping.
        mSuppMatrix.setScale(scale, scale, focusX, focusY);
        checkAndDisplayMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        // postConcat applies supp after base, the order the view draws with.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /** Keeps the picture centred when smaller than the view and edge to edge when larger. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            // One shift per axis, then the rect is recomputed so mDrawMatrix and the listener both
            // see the corrected position.
            float dx = bound(rect.left, rect.right, mImageView.getWidth());
            float dy = bound(rect.top, rect.bottom, mImageView.getHeight());
            mSuppMatrix.postTranslate(dx, dy);
            rect = getDisplayRect();
        }
        // With no drawable, mDrawMatrix is not recomputed and keeps its last value.
        mImageView.setImageMatrix(mDrawMatrix);
        if (mMatrixChangeListener != null && rect != null) {
            mMatrixChangeListener.onMatrixChanged(rect);
        }
    }

    private static float bound(float start, float end, int size) {
        // Smaller than the view: centre it, e.g. start 100 and end 500 in 1000 gives 200, moving
        // it to 300 to 700. Larger: close a gap at the start or the end, otherwise leave it.
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a drawable the event is left unconsumed for the view's normal handling.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Asks ancestors not to intercept, so a scrolling parent cannot take over a gesture
            // that starts here.
            if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
            if (mFling != null) mFling.scroller.forceFinished(true);
        } else if ((ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)
                && getScale() < MIN_SCALE) {
            RectF rect = getDisplayRect();
            setScale(MIN_SCALE, rect.centerX(), rect.centerY());
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // here.
        mScaleDragDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // Velocities arrive already negated by the detector, in the scroll-position terms
        // FlingRunnable works in.
        mFling = new FlingRunnable((int) velocityX, (int) velocityY);
        mImageView.post(mFling);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Zooming in is allowed below 3 and zooming out above 0.5; a step is applied whole, so 2.9
        // with factor 1.1 ends at 3.19, after which only zooming out gets through.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
            if (mScaleChangeListener != null) {
                mScaleChangeListener.onScaleChange(scaleFactor, focusX, focusY);
            }
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        // null restores the built-in double-tap zoom rather than turning double taps off.
        mGestureDetector.setOnDoubleTapListener(onDoubleTapListener != null ? onDoubleTapListener : mDefaultDoubleTap);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        mLongClickListener = l;
    }

    @Override
    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    @Override
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        mScaleChangeListener = onScaleChangeListener;
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /** Pans the picture with the fling velocity until the scroller stops or an edge is reached. */
    private class FlingRunnable implements Runnable {
        /**
         * Package-visible so onTouch can force it to finish.
         */
        final OverScroller scroller = new OverScroller(mImageView.getContext());
        private int mCurrentX, mCurrentY;

        FlingRunnable(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            // Without a drawable the scroller is never started.
            if (rect == null) {
                return;
            }
            int width = mImageView.getWidth(), height = mImageView.getHeight();
            // The scroll position is how far the picture's left and top lie past the view's, e.g.
            // a rect starting at -300 gives 300.
            mCurrentX = Math.round(-rect.left);
            mCurrentY = Math.round(-rect.top);
            // The range is the overflow, e.g. a 2000 wide picture in a 1000 wide view scrolls from
            // 0 to 1000; on an axis with no overflow min and max equal the current position, so
            // the fling moves only along the other axis.
            int maxX = Math.max(0, Math.round(rect.width() - width));
            int maxY = Math.max(0, Math.round(rect.height() - height));
            scroller.fling(mCurrentX, mCurrentY, velocityX, velocityY,
                    maxX > 0 ? 0 : mCurrentX, maxX > 0 ? maxX : mCurrentX,
                    maxY > 0 ? 0 : mCurrentY, maxY > 0 ? maxY : mCurrentY);
        }

        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX(), y = scroller.getCurrY();
                // A growing scroll position means the picture moves left or up, hence old minus
                // new.
                mSuppMatrix.postTranslate(mCurrentX - x, mCurrentY - y);
                checkAndDisplayMatrix();
                mCurrentX = x;
                mCurrentY = y;
                mImageView.postOnAnimation(this);
            }
        }
    }

    /** Pinch through ScaleGestureDetector; one- or many-finger drag and fling on the pointers' centre. */
    private static class ScaleDragDetector implements MyGestureDetector {
        private final ScaleGestureDetector mScaleDetector;
        private final float mTouchSlop, mMinimumVelocity;
        private OnGestureListener mListener;
        private VelocityTracker mVelocityTracker;
        private float mLastX, mLastY;
        private boolean mDragging;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // NaN or infinite factors are dropped before they can reach the matrix.
                    if (Float.isNaN(factor) || Float.isInfinite(factor)) return false;
                    mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            mScaleDetector.onTouchEvent(ev);
            int action = ev.getActionMasked();
            // On POINTER_UP the lifting finger is left out, so the centre reflects only the
            // fingers that stay.
            int skip = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
            float sumX = 0, sumY = 0;
            int count = 0;
            for (int i = 0; i < ev.getPointerCount(); i++) {
                if (i != skip) {
                    sumX += ev.getX(i);
                    sumY += ev.getY(i);
                    count++;
                }
            }
            float x = sumX / count, y = sumY / count;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A fresh tracker per gesture, released on up or cancel.
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                    mDragging = false;
                    mLastX = x;
                    mLastY = y;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    // Re-basing when a finger lands or lifts keeps the centre's jump from counting
                    // as a drag.
                    mLastX = x;
                    mLastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - mLastX, dy = y - mLastY;
                    if (!mDragging) {
                        // Until dragging starts the last point stays put, so small moves add up;
                        // once the total reaches the touch slop, that whole distance is delivered
                        // as the first drag.
                        mDragging = Math.hypot(dx, dy) >= mTouchSlop;
                    }
                    if (mDragging) {
                        // During a pinch the centre still advances but no drag is sent.
                        if (!mScaleDetector.isInProgress()) mListener.onDrag(dx, dy);
                        mLastX = x;
                        mLastY = y;
                    }
                    if (mVelocityTracker != null) mVelocityTracker.addMovement(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    if (mDragging && mVelocityTracker != null) {
                        mVelocityTracker.addMovement(ev);
                        // Pixels per second; the fling gets the negated values so they read as
                        // scroll-position velocity.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float vx = mVelocityTracker.getXVelocity(), vy = mVelocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vx), Math.abs(vy)) >= mMinimumVelocity) {
                            mListener.onFling(mLastX, mLastY, -vx, -vy);
                        }
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    mDragging = false;
                    break;
            }
            return true;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return mDragging;
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }
    }

    public interface OnMatrixChangedListener {
        /**
         * Receives the shared display rect, overwritten by the next change.
         */
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are fractions of the shown picture's width and height.
         */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnScaleChangeListener {
        void onScaleChange(float scaleFactor, float focusX, float focusY);
    }

    public interface OnViewTapListener {
        /**
         * x and y are coordinates in the view.
         */
        void onViewTap(View view, float x, float y);
    }
}
