/*
 * Contract for a touch-event consumer that reports scaling and dragging state and passes gestures
 * to an OnGestureListener.
 */
package com.app.hope.image.widget.zoonview;

import android.view.MotionEvent;

public interface MyGestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
