/*
 * Builds one HTML document: a viewport meta tag sized to the device width, optional CSS rules
 * chosen by the two flags, and the content (null as empty) as the body.
 */
package com.sysania.seeme.utils;

import android.content.Context;

/** Wraps server HTML into a page that fits the phone's width. */
public class SystemManager {

    public static String updateWebViewContent(Context context, String content, boolean fitImages, boolean wrapText) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><style>"
                + (fitImages ? "img{max-width:100%;height:auto;}" : "")
                + (wrapText ? "body{word-wrap:break-word;word-break:break-all;}" : "")
                + "</style></head><body>" + Utils.getStringValue(content) + "</body></html>";
    }
}
