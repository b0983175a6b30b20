/*
 * Declares this app's JPush message permission name as a string constant.
 */
package com.sysania.seeme;

public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.sysania.seeme.permission.JPUSH_MESSAGE";
    }
}
