/*
 * Holds the single imagePath field that the avatar upload response decodes into.
 */
package com.sysania.seeme.bean.login;

public class UpImageBean {

    String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
