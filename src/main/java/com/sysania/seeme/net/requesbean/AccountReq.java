/*
 * Plain bean with one getter and one setter per field: account, verification code, password and
 * invite code. Nothing is validated here, so a null or empty value stays exactly as it was set.
 */
package com.sysania.seeme.net.requesbean;

/** The "data" of users/account/register. */
public class AccountReq {
    private String account;
    private String code;
    private String pwd;
    private String inviteCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
