package com.sysania.seeme.activity.home.bean;

import java.util.List;

/**
 * Answer to a watch-time report: the KanDou paid for it and the seconds left to watch today.
 */
public class GetTaskKindouBean {

    List<AwardListBean> awardList;
    int restDuration;

    public List<AwardListBean> getAwardList() {
        return awardList;
    }

    public int getRestDuration() {
        return restDuration;
    }

    public static class AwardListBean {

        double awardKandou;

        public double getAwardKandou() {
            return awardKandou;
        }
    }
}
