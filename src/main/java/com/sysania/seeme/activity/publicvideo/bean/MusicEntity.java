/*
 * The outer class has no fields of its own; MusicsBean is the row type, with id, name, audio URL,
 * cover, an int duration and a collect flag.
 */
package com.sysania.seeme.activity.publicvideo.bean;

/**
 * Music lists come as MusicsBean rows; collect is 1 when the user collected the piece.
 */
public class MusicEntity {

    public static class MusicsBean {

        String musicId;
        String name;
        String url;
        String cover;
        int duration;
        int collect;

        public String getMusicId() {
            return musicId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }

        public int getDuration() {
            return duration;
        }

        public int getCollect() {
            return collect;
        }

        /**
         * The only setter, so a row's collect flag can be changed in place after the row is
         * loaded, without fetching the list again.
         */
        public void setCollect(int collect) {
            this.collect = collect;
        }
    }
}
