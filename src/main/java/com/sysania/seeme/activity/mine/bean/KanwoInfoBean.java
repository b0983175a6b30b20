/*
 * Holds a user's figures as one Serializable object, so the whole bean can be put into an Intent
 * extra or a Bundle. It has no logic; getters return what was set.
 */
package com.sysania.seeme.activity.mine.bean;

import java.io.Serializable;

public class KanwoInfoBean implements Serializable {
    /**
     * baseActive, charge and percentActive are strings here, so callers must parse them before
     * doing any arithmetic.
     */
    private String baseActive;
    private String charge;
    private int grade;
    private String gradeName;
    /**
     * kandou is a double, while grade and kanvalue are whole-number ints.
     */
    private double kandou;
    private int kanvalue;
    private String percentActive;
    private int userId;

    public String getBaseActive() {
        return baseActive;
    }

    public void setBaseActive(String baseActive) {
        this.baseActive = baseActive;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public double getKandou() {
        return kandou;
    }

    public void setKandou(double kandou) {
        this.kandou = kandou;
    }

    public int getKanvalue() {
        return kanvalue;
    }

    public void setKanvalue(int kanvalue) {
        this.kanvalue = kanvalue;
    }

    public String getPercentActive() {
        return percentActive;
    }

    public void setPercentActive(String percentActive) {
        this.percentActive = percentActive;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
