package com.sysania.seeme.activity.mine.bean;

/**
 * One mall category, a tab of the mall.
 */
public class MallBarEntity {

    int id;
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
