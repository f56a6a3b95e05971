/*
 * Shows one picture per GFImageView through Fresco. On first use a view gets a DraweeHolder,
 * stored as its tag and fed the view's attach and detach events; later calls find it in the tag
 * and only swap its controller and placeholder, so a recycled grid cell keeps one holder for its
 * whole life.
 */
package com.app.hope.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.app.hope.image.widget.GFImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * 用 Fresco 给相册格子加载本地图片：每个 GFImageView 带一个 DraweeHolder（存在 tag 里），
 * 随 view 的 attach/detach 挂上或释放。
 */
public class FrescoImageLoader implements ImageLoader {
    /**
     * Supplies the resources for the hierarchy and the context for new holders.
     */
    private final transient Context context;

    public FrescoImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void displayImage(Activity activity, String url, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The view's tag must stay free for this holder; anything else stored there fails this
        // cast.
        @SuppressWarnings("unchecked")
        DraweeHolder<GenericDraweeHierarchy> holder = (DraweeHolder<GenericDraweeHierarchy>) imageView.getTag();
        if (holder == null) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFadeDuration(200).build();
            final DraweeHolder<GenericDraweeHierarchy> newHolder = DraweeHolder.create(hierarchy, context);
            imageView.setTag(newHolder);
            imageView.setOnImageViewListener(new GFImageView.OnImageViewListener() {
                @Override
                public void onAttach() {
                    newHolder.onAttach();
                }

                @Override
                public void onDetach() {
                    newHolder.onDetach();
                }
            });
            holder = newHolder;
        }
        // Reset on every call because the holder is reused across pictures.
        holder.getHierarchy().setPlaceholderImage(defaultDrawable);
        holder.getHierarchy().setFailureImage(defaultDrawable);
        Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
        // Passing the old controller lets Fresco reuse it, and the resize options decode close to
        // the cell size instead of at full resolution.
        holder.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(holder.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .build());
        imageView.setImageDrawable(holder.getTopLevelDrawable());
    }

    @Override
    public void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
