package com.sysania.seeme.activity.mine.bean;

/**
 * One goods of a mall category's grid, priced in KanDou.
 */
public class MallItemBean {

    int id;
    String name;
    String cover;
    double price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public double getPrice() {
        return price;
    }
}
