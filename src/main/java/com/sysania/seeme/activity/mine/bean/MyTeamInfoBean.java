/*
 * Holds one user's team-related figures in a single Serializable object, so it can be passed whole
 * in an Intent or Bundle. It has no logic: getters return exactly what the setters stored.
 */
package com.sysania.seeme.activity.mine.bean;

import java.io.Serializable;

public class MyTeamInfoBean implements Serializable {
    /**
     * authed is an int code rather than a boolean.
     */
    private int authed;
    private String avatar;
    /**
     * Unlike KanwoInfoBean, where baseActive and percentActive are strings, here baseActive,
     * charge and percentActive are ints.
     */
    private int baseActive;
    /**
     * bigActive, smallActive and termActive are doubles and may be fractional. The other figures
     * are ints and truncate any decimal they are given.
     */
    private double bigActive;
    private int charge;
    private String gradeName;
    /**
     * The inviter is held both as a string account number and as a numeric id, and this class
     * keeps the two separately.
     */
    private String inviterAccountNo;
    private int inviterId;
    private int percentActive;
    /**
     * personCount, termGrade and termId default to 0 when unset, so a 0 cannot be told apart from
     * a missing value.
     */
    private int personCount;
    private double smallActive;
    private double termActive;
    private int termGrade;
    private int termId;
    private int userId;
    private String userName;

    public int getAuthed() {
        return authed;
    }

    public void setAuthed(int authed) {
        this.authed = authed;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBaseActive() {
        return baseActive;
    }

    public void setBaseActive(int baseActive) {
        this.baseActive = baseActive;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getInviterAccountNo() {
        return inviterAccountNo;
    }

    public void setInviterAccountNo(String inviterAccountNo) {
        this.inviterAccountNo = inviterAccountNo;
    }

    public int getInviterId() {
        return inviterId;
    }

    public void setInviterId(int inviterId) {
        this.inviterId = inviterId;
    }

    public int getPercentActive() {
        return percentActive;
    }

    public void setPercentActive(int percentActive) {
        this.percentActive = percentActive;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getTermGrade() {
        return termGrade;
    }

    public void setTermGrade(int termGrade) {
        this.termGrade = termGrade;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getBigActive() {
        return bigActive;
    }

    public void setBigActive(double bigActive) {
        this.bigActive = bigActive;
    }

    public double getSmallActive() {
        return smallActive;
    }

    public void setSmallActive(double smallActive) {
        this.smallActive = smallActive;
    }

    public double getTermActive() {
        return termActive;
    }

    public void setTermActive(double termActive) {
        this.termActive = termActive;
    }
}
