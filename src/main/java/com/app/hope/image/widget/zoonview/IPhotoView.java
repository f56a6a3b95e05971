/*
 * Listener-registration contract for a zoomable photo view. Four of its listener types are nested
 * in PhotoViewAttacher, while double-tap and long-click use the platform's own GestureDetector and
 * View listener types.
 */
package com.app.hope.image.widget.zoonview;

import android.view.GestureDetector;
import android.view.View;

public interface IPhotoView {
    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener);

    void setOnLongClickListener(View.OnLongClickListener l);

    void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener);

    void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener);

    void setOnScaleChangeListener(PhotoViewAttacher.OnScaleChangeListener onScaleChangeListener);

    void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener);
}
