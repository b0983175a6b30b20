/*
 * Shared string keys and flags used across the app.
 */
package com.sysania.seeme.common.comm;

public class Constant {

    public static final String TaskCurTime = "TaskCurTime";
    public static final String GoDOTask = "GoDOTask";
    public static final String TaskSUCCSE = "TaskSUCCSE";
    public static final String TaskFINISH = "TaskFINISH";
    /**
     * This value and VIDEO_SAVE_PATH are not final, so any code can reassign them and every later
     * reader sees the new value.
     */
    public static int EMOTICON_CLICK_TEXT = 1;
    public static final String addAttention = "addAttention";

    public static final String REALNAMEFAIL = "REALNAMEFAIL";
    public static final String REALNAMESUCCSE = "REALNAMESUCCSE";

    public static final String POSITION_MAIN = "position_main";
    public static final String POSITION_HOME = "position_home";

    public static String VIDEO_SAVE_PATH = "video_save_path";
}
