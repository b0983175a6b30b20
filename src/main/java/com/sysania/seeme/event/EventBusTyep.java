/*
 * String tags for bus events; each value equals its own constant name.
 */
package com.sysania.seeme.event;

public class EventBusTyep {
    public static final String TACKVIDEO = "TACKVIDEO";
    public static final String OTHERHONELOGIN="OTHERHONELOGIN";
    public static final String LOGINSUCCESE="LOGINSUCCESE";
    public static final String DELETEACCOUNT="DELETEACCOUNT";
    public static final String LOGINOUT="LOGINOUT";

    public static final String PUBLICEXCHANGE="PUBLICEXCHANGE";
}
