package com.sysania.seeme.activity.mine.bean;

/** One user level: its number, the kanvalue it needs and its rights. */
public class GradLiseBean {
    private int num;
    private String name;
    private int need;
    private String rightsNote;
    private int progress;

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public int getNeed() {
        return need;
    }

    public String getRightsNote() {
        return rightsNote;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
