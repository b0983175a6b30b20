/*
 * An address read through getters only; nothing here changes it after it arrives.
 */
package com.sysania.seeme.activity.mine.bean;

/**
 * One delivery address. type 1 marks the default address.
 */
public class AddressItemEntity {

    int id;
    String name;
    String phone;
    /** "province-city" */
    String address;
    String detailAddress;
    /**
     * Any type other than 1, including the default 0, means a non-default address.
     */
    int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public int getType() {
        return type;
    }
}
