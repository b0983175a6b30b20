/*
 * A grade card whose seven fields are all private Strings with getters only. Values such as charge
 * and awardKandou therefore arrive as text and are null when absent.
 */
package com.sysania.seeme.activity.home.bean;

/** One team grade card. */
public class TeamGradeBean {
    private String name;
    private String taskName;
    private String charge;
    private String awardKandou;
    private String awardActive;
    /**
     * The two region values are kept as delivered text; nothing here parses them.
     */
    private String termActiveRegion;
    private String smallActiveRegion;

    public String getName() {
        return name;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getCharge() {
        return charge;
    }

    public String getAwardKandou() {
        return awardKandou;
    }

    public String getAwardActive() {
        return awardActive;
    }

    public String getTermActiveRegion() {
        return termActiveRegion;
    }

    public String getSmallActiveRegion() {
        return smallActiveRegion;
    }
}
