/*
 * Fields are set only in the constructors and read through getters; the two-argument form leaves
 * the name null.
 */
package com.tencent.liteav.demo;

/**
 * 音乐事件：typeTag 说明发生了什么（选中、播放、暂停、下载出错等），其余是那首音乐
 */
public class MusicEvent {

    private String typeTag;
    private String musicUrl;
    private String name;

    public MusicEvent(String typeTag, String musicUrl) {
        this.typeTag = typeTag;
        this.musicUrl = musicUrl;
    }

    public MusicEvent(String typeTag, String name, int duration, String musicUrl, String cover) {
        this(typeTag, musicUrl);
        this.name = name;
    }

    public String getTypeTag() {
        return typeTag;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getName() {
        return name;
    }
}
