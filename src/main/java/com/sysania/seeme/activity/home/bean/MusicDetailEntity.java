/*
 * A music detail read through getters, with the track itself in the nested BgmBean and its videos
 * as PlayVideoEntity items. Only collection can be changed after it arrives, through
 * setCollection.
 */
package com.sysania.seeme.activity.home.bean;

import java.util.List;

/**
 * A piece of music, how often it was used, whether the user collected it, and its videos.
 */
public class MusicDetailEntity {

    String musicId;
    int useCount;
    int collection;
    BgmBean bgm;
    List<PlayVideoEntity> videoList;

    public String getMusicId() {
        return musicId;
    }

    public int getUseCount() {
        return useCount;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public BgmBean getBgm() {
        return bgm;
    }

    public List<PlayVideoEntity> getVideoList() {
        return videoList;
    }

    /**
     * BgmBean holds name, cover and url as plain Strings and has no setters.
     */
    public static class BgmBean {

        String name;
        String cover;
        String url;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }
}
