/*
 * Carries the gallery settings as final values: Builder collects them, build copies them into a
 * CoreConfig, and the package-private getters let only this package read them.
 */
package com.app.hope.image;

import android.content.Context;

/**
 * 相册的全局配置，由 Builder 创建后交给 GalleryFinal.init。
 */
public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;
    /**
     * When true, PhotoSelectActivity turns off its opening and closing transitions.
     */
    private final boolean noAnimcation;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        functionConfig = builder.functionConfig;
        noAnimcation = builder.noAnimcation;
    }

    Context getContext() {
        return context;
    }

    ImageLoader getImageLoader() {
        return imageLoader;
    }

    ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    boolean isNoAnimcation() {
        return noAnimcation;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        /**
         * Optional; left null, PhotoSelectActivity skips cropping.
         */
        private FunctionConfig functionConfig;
        private boolean noAnimcation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            // Keeps the application context rather than the caller's, since GalleryFinal holds
            // this config in a static field and starts the picker activity from this context.
            this.context = context.getApplicationContext();
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            this.noAnimcation = noAnimcation;
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
