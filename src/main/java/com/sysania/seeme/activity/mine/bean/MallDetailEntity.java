/*
 * Holds a goods' full detail: id, name, cover, price, picture list, detail HTML and SKU groups,
 * each group holding the kinds a buyer picks among. Every class in the tree implements
 * Serializable, so the whole object, nested lists included, can go into an Intent extra. Any field
 * added anywhere in the tree must have a serializable type, and the list objects themselves must
 * be serializable at run time. Only detail has a setter, so it alone can be replaced after the
 * object is filled.
 */
package com.sysania.seeme.activity.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One goods with its pictures, detail HTML and SKU groups. It travels in an Intent to the order.
 */
public class MallDetailEntity implements Serializable {

    int id;
    String name;
    String cover;
    double price;
    /** 1: a kind must be chosen in each SKU group before buying. */
    int hasAttr;
    List<String> images;
    String detail;
    List<SkusBean> skus;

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

    public int getHasAttr() {
        return hasAttr;
    }

    public List<String> getImages() {
        return images;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    /**
     * One SKU group: its name and the kinds, as AttrsBean, that must each get a choice when
     * hasAttr is 1.
     */
    public static class SkusBean implements Serializable {

        int id;
        String name;
        List<AttrsBean> attrs;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<AttrsBean> getAttrs() {
            return attrs;
        }

        public static class AttrsBean implements Serializable {

            int id;
            String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
