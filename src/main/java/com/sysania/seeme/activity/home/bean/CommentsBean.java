/*
 * A video comment read through getters, with the nested ReplyListBean type holding each reply
 * shown under it. Only praiseNum, praise and replyList have setters, so those are the values that
 * can change after the comment arrives. Every other field keeps what was delivered, or the Java
 * default (null for Strings, 0 for ints) if none came.
 */
package com.sysania.seeme.activity.home.bean;

import java.util.List;

/**
 * A comment on a video with its first replies. author is 1 when the commenter made the video.
 */
public class CommentsBean {

    String commentId;
    String userName;
    String avatar;
    String content;
    String publishTime;
    /**
     * praiseNum is a String, so changing the count means parsing the text, adjusting it and
     * writing the result back through setPraiseNum.
     */
    String praiseNum;
    int praise;
    int author;
    /**
     * Nothing here ties replyCount to the size of replyList; they are read separately.
     */
    int replyCount;
    List<ReplyListBean> replyList;

    public String getCommentId() {
        return commentId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getAuthor() {
        return author;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    /**
     * A reply names both its writer and the user it answers, and it has no setters.
     */
    public static class ReplyListBean {

        String commentRid;
        String fromUserName;
        String toUserName;
        String avatar;
        String content;
        int author;

        public String getCommentRid() {
            return commentRid;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public String getToUserName() {
            return toUserName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public int getAuthor() {
            return author;
        }
    }
}
