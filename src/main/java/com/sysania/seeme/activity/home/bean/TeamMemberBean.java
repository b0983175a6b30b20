package com.sysania.seeme.activity.home.bean;

public class TeamMemberBean {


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

    public int getBigActive() {
        return bigActive;
    }

    public void setBigActive(int bigActive) {
        this.bigActive = bigActive;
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

    /**
     * Stored as a double, unlike the other activity values, so callers must format it themselves
     * when showing it.
     */
    public double getPercentActive() {
        return percentActive;
    }

    public void setPercentActive(double percentActive) {
        this.percentActive = percentActive;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    /**
     * baseActive, smallActive and termActive are Strings while bigActive is an int, so each needs
     * its own handling when compared or summed.
     */
    public String getBaseActive() {
        return baseActive;
    }

    public void setBaseActive(String baseActive) {
        this.baseActive = baseActive;
    }

    public String getSmallActive() {
        return smallActive;
    }

    public void setSmallActive(String smallActive) {
        this.smallActive = smallActive;
    }

    public String getTermActive() {
        return termActive;
    }

    public void setTermActive(String termActive) {
        this.termActive = termActive;
    }

    /**
     * termGrade and gradeName are set separately; nothing ties the number to the name.
     */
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

    /**
     * The fields are declared after the accessors, which Java allows; every field defaults to 0,
     * 0.0 or null until its setter runs.
     */
    private int userId;
    private String userName;
    private int authed;
    private String avatar;
    private double percentActive;
    private String smallActive;
    private int bigActive;
    private String baseActive;
    private int personCount;
    private String termActive;
    private int termId;
    private String gradeName;
    private int termGrade;
    private int charge;
    /**
     * inviterId and inviterAccountNo are stored independently with no check that they refer to the
     * same inviter.
     */
    private int inviterId;
    private String inviterAccountNo;
}
