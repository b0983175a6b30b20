/*
 * Read-only invite card data: the avatar and name shown on the card, plus the code and link that
 * are shared.
 */
package com.sysania.seeme.activity.mine.bean;

/** The user's invite card: code and share link. */
public class UserInviteInfoBean {
    private String avatar;
    private String name;
    private String code;
    private String shareUrl;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
