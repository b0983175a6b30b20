/*
 * A user profile read only through getters. Every field is private and has no setter, so the
 * values are the ones delivered, or null and 0 where none came. The counters are Strings, while
 * gender, grade and attentRela are ints.
 */
package com.sysania.seeme.activity.home.bean;

/** A user's profile with counters; the counts are Strings, they go to setText. */
public class OtherUserInfoBean {
    /**
     * userId is an int here, but PlayVideoEntity and SearchUserBean hold userId as a String, so
     * matching one user across these types needs a conversion.
     */
    private int userId;
    private String accountNo;
    private String name;
    private String avatar;
    private String address;
    private String intro;
    private String birthday;
    private int gender;
    private int grade;
    private int attentRela;
    private String praisedCount;
    private String attentCount;
    private String fansCount;
    private String videoCount;
    private String likeCount;

    public int getUserId() {
        return userId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public String getIntro() {
        return intro;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public int getGrade() {
        return grade;
    }

    public int getAttentRela() {
        return attentRela;
    }

    public String getPraisedCount() {
        return praisedCount;
    }

    public String getAttentCount() {
        return attentCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public String getLikeCount() {
        return likeCount;
    }
}
