// Replaces PictureSelector 2.x's LocalMedia (com.luck.picture.lib): stand-in holding a picked picture's path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
