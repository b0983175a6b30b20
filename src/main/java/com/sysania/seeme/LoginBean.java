package com.sysania.seeme;

import java.io.Serializable;

/** The login answer, kept under "LOGINBEAN"; userId is a numeric string. */
public class LoginBean implements Serializable {
    private String userId;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }
}
