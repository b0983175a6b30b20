package com.sysania.seeme.activity.home.bean;

/**
 * A hot search word.
 */
public class HotSearchBean {

    String name;

    public String getName() {
        return name;
    }
}
