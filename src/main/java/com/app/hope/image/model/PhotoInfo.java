/*
 * A serializable holder for one picked picture's local path, set once in the constructor.
 */
package com.app.hope.image.model;

import java.io.Serializable;

/**
 * 选中的一张图片：本地文件路径。
 */
public class PhotoInfo implements Serializable {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
