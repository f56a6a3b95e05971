/*
 * Defines how an image URL is shown in a GFImageView, with a fallback drawable and a target size.
 * It extends Serializable, so every implementation must be serializable too.
 */
package com.app.hope.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.app.hope.image.widget.GFImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    //显示图片
    void displayImage(Activity activity, String url, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    //clearMemoryCache
    void clearMemoryCache();

}
