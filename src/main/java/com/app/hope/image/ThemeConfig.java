/*
 * Holds the title bar colour; build returns the Builder's own instance.
 */
package com.app.hope.image;

/**
 * 相册界面的主题：标题栏背景色。
 */
public class ThemeConfig {
    /**
     * 0 unless set, which is fully transparent.
     */
    int titleBarBgColor;

    public static class Builder {
        private final ThemeConfig config = new ThemeConfig();

        public Builder setTitleBarBgColor(int color) {
            config.titleBarBgColor = color;
            return this;
        }

        public ThemeConfig build() {
            return config;
        }
    }
}
