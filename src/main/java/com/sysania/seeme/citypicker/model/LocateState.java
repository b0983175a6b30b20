/*
 * Three distinct int codes marking a location lookup as locating, failed or succeeded.
 */
package com.sysania.seeme.citypicker.model;

/**
 * Description:定位状态
 */
public class LocateState {
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;
}
