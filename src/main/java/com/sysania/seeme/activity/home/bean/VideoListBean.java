/*
 * Serializable wrapper for a PlayVideoEntity list; serializing succeeds only if the list and its
 * elements are serializable too.
 */
package com.sysania.seeme.activity.home.bean;

import java.io.Serializable;
import java.util.List;

public class VideoListBean implements Serializable {

    List<PlayVideoEntity> list;

    public List<PlayVideoEntity> getList() {
        return list;
    }

    public void setList(List<PlayVideoEntity> list) {
        this.list = list;
    }
}
