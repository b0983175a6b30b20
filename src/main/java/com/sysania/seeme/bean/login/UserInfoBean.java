/*
 * Read-only profile of the signed-in user: ids, name, avatar, walletAddress and address, intro,
 * birthday, gender code and the hasPayPwd flag. It is Serializable so it can be stored or passed
 * whole. Any new field needs a serializable type. Because no serialVersionUID is declared,
 * changing the fields can stop a copy saved with a different field set from being read back.
 */
package com.sysania.seeme.bean.login;

import java.io.Serializable;

/** The user's own profile, kept under "USERINFO". */
public class UserInfoBean implements Serializable {
    private int userId;
    private String accountNo;
    private String name;
    private String avatar;
    private String walletAddress;
    private String address;
    private String intro;
    private String birthday;
    private int gender;
    private int hasPayPwd;

    public int getUserId() {
        return userId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public String getAddress() {
        return address;
    }

    public String getIntro() {
        return intro;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public int getHasPayPwd() {
        return hasPayPwd;
    }
}
