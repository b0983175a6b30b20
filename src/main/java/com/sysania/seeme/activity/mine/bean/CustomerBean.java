package com.sysania.seeme.activity.mine.bean;

import java.util.List;

/**
 * Customer service contacts: QQ numbers and the service phone.
 */
public class CustomerBean {
    private List<String> qqList;
    private String tel;

    public List<String> getQqList() {
        return qqList;
    }

    public String getTel() {
        return tel;
    }
}
