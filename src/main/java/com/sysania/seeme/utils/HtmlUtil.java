package com.sysania.seeme.utils;

import android.text.Html;

/** HTML content shown as plain text. */
public class HtmlUtil {

    public static String htmlDecode(String html) {
        return Html.fromHtml(Utils.getStringValue(html)).toString().trim();
    }
}
