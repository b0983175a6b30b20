package com.sysania.seeme.activity.mine.bean;

/**
 * Holds one entry in the list that ListFansBean carries: the other user's id, name, avatar and
 * intro, plus an int attentRela. It has no logic, and unset fields keep 0 or null.
 */
public class FansBean {
    /**
     * Kept as an int code; this class does not interpret it.
     */
    private int attentRela;
    private String fansAvatar;
    private int fansId;
    private String fansIntro;
    private String fansName;

    public int getAttentRela() {
        return attentRela;
    }

    public void setAttentRela(int attentRela) {
        this.attentRela = attentRela;
    }

    public String getFansAvatar() {
        return fansAvatar;
    }

    public void setFansAvatar(String fansAvatar) {
        this.fansAvatar = fansAvatar;
    }

    public int getFansId() {
        return fansId;
    }

    public void setFansId(int fansId) {
        this.fansId = fansId;
    }

    public String getFansIntro() {
        return fansIntro;
    }

    public void setFansIntro(String fansIntro) {
        this.fansIntro = fansIntro;
    }

    public String getFansName() {
        return fansName;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }
}
