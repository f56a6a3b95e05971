package com.app.hope.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding helpers called from the generated-style binders.
 */
public class BindingAttrAdapter {

    /**
     * Loads url into the Fresco view. An empty url leaves the view as it is (placeholder or the
     * image set before).
     */
    public static void loadImage(SimpleDraweeView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        }
    }
}
