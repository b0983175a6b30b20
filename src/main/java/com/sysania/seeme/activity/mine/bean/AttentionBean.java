/*
 * Plain holder for one entry in the list that ListAttentionBean carries: the other user's id,
 * name, avatar and intro, plus the numeric fields attentRela, id and linkId. It has no logic. Each
 * getter returns exactly what its setter stored, and unset fields keep the Java defaults of 0 or
 * null.
 */
package com.sysania.seeme.activity.mine.bean;

public class AttentionBean {
    /**
     * Kept as an int code; the class does not interpret its values.
     */
    private int attentRela;
    private String attentedAvatar;
    private String attentedIntro;
    private int attentedUserId;
    private String attentedUserName;
    /**
     * id and linkId are separate ints, held apart from attentedUserId, so the entry's own ids are
     * not the other user's id.
     */
    private int id;
    private int linkId;

    public int getAttentRela() {
        return attentRela;
    }

    public void setAttentRela(int attentRela) {
        this.attentRela = attentRela;
    }

    public String getAttentedAvatar() {
        return attentedAvatar;
    }

    public void setAttentedAvatar(String attentedAvatar) {
        this.attentedAvatar = attentedAvatar;
    }

    public String getAttentedIntro() {
        return attentedIntro;
    }

    public void setAttentedIntro(String attentedIntro) {
        this.attentedIntro = attentedIntro;
    }

    public int getAttentedUserId() {
        return attentedUserId;
    }

    public void setAttentedUserId(int attentedUserId) {
        this.attentedUserId = attentedUserId;
    }

    public String getAttentedUserName() {
        return attentedUserName;
    }

    public void setAttentedUserName(String attentedUserName) {
        this.attentedUserName = attentedUserName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }
}
