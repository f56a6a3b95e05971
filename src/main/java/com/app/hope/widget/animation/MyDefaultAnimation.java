package com.app.hope.widget.animation;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The list's item animator; kept as its own type so list screens can subclass it and override
 * single decisions such as canReuseUpdatedViewHolder.
 */
public class MyDefaultAnimation extends DefaultItemAnimator {
}
