/*
 * Holds the gallery's on/off switches and crop size, filled through Builder. Builder writes into
 * one instance from the start and build returns that same instance, so setters called after build
 * still change the config already handed out.
 */
package com.app.hope.image;

/**
 * 相册功能开关。PhotoSelectActivity 按 enableCrop/cropSquare/cropWidth/cropHeight 裁剪选中的图片。
 */
public class FunctionConfig {
    boolean enableCamera;
    boolean enableCrop;
    boolean forceCrop;
    /**
     * When true, the crop height copies the width and cropHeight is ignored.
     */
    boolean cropSquare;
    boolean forceCropEdit;
    boolean enableEdit;
    boolean enableRotate;
    boolean enablePreview;
    /**
     * 0, the default, lets crop choose the size: the width falls back to the picture's shorter
     * side and the height to the picture's height, e.g. a 3000 x 4000 picture stays 3000 x 4000.
     */
    int cropWidth;
    int cropHeight;

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableCamera(boolean enable) {
            config.enableCamera = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            config.enableCrop = enable;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            config.forceCrop = force;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            config.cropSquare = square;
            return this;
        }

        public Builder setForceCropEdit(boolean force) {
            config.forceCropEdit = force;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            config.enableEdit = enable;
            return this;
        }

        public Builder setCropHeight(int height) {
            config.cropHeight = height;
            return this;
        }

        public Builder setCropWidth(int width) {
            config.cropWidth = width;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            config.enableRotate = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            config.enablePreview = enable;
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
