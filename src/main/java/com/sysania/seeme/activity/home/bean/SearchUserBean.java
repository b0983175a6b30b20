/*
 * A search result row read through getters. Only attentRela can be changed, through setAttentRela,
 * so following or unfollowing can be shown in the row without a new search.
 */
package com.sysania.seeme.activity.home.bean;

/**
 * A user found by a search, with whether the viewer follows them (attentRela 1).
 */
public class SearchUserBean {

    String userId;
    String name;
    String avatar;
    String accountNo;
    /**
     * fansCount is text, not a number.
     */
    String fansCount;
    String intro;
    int attentRela;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getIntro() {
        return intro;
    }

    public int getAttentRela() {
        return attentRela;
    }

    public void setAttentRela(int attentRela) {
        this.attentRela = attentRela;
    }
}
