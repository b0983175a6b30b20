package com.sysania.seeme.activity.mine.bean;

/**
 * EventBus event of the mall and the shop orders: an id (category or tab index) and a tag.
 */
public class MallEvent {

    private String mallId;
    private String tag;

    public MallEvent(String mallId, String tag) {
        this.mallId = mallId;
        this.tag = tag;
    }

    public String getMallId() {
        return mallId;
    }

    public String getTag() {
        return tag;
    }
}
