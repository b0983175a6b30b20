/*
 * Carries five independent new-message indicators, one each for comments, fans, kd, praise and
 * system messages. Each indicator is an int and not a boolean, so callers test it against a
 * number, and an unset indicator reads as 0.
 */
package com.sysania.seeme.activity.mine.bean;

public class MsgBean {
    private int hasNewCommentMsg;
    private int hasNewFansMsg;
    private int hasNewKdMsg;
    private int hasNewPraiseMsg;
    private int hasNewSysMsg;

    /**
     * Getters and setters appear in a different order from the fields, which does not affect
     * behavior.
     */
    public int getHasNewPraiseMsg() {
        return hasNewPraiseMsg;
    }

    public void setHasNewPraiseMsg(int hasNewPraiseMsg) {
        this.hasNewPraiseMsg = hasNewPraiseMsg;
    }

    public int getHasNewCommentMsg() {
        return hasNewCommentMsg;
    }

    public void setHasNewCommentMsg(int hasNewCommentMsg) {
        this.hasNewCommentMsg = hasNewCommentMsg;
    }

    public int getHasNewKdMsg() {
        return hasNewKdMsg;
    }

    public void setHasNewKdMsg(int hasNewKdMsg) {
        this.hasNewKdMsg = hasNewKdMsg;
    }

    public int getHasNewFansMsg() {
        return hasNewFansMsg;
    }

    public void setHasNewFansMsg(int hasNewFansMsg) {
        this.hasNewFansMsg = hasNewFansMsg;
    }

    public int getHasNewSysMsg() {
        return hasNewSysMsg;
    }

    public void setHasNewSysMsg(int hasNewSysMsg) {
        this.hasNewSysMsg = hasNewSysMsg;
    }
}
