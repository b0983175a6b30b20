/*
 * Only passes the content view and its size in pixels to PopupWindow, adding no behaviour.
 */
package com.sysania.seeme.view;

import android.view.View;
import android.widget.PopupWindow;

/** The app's drop-down popup. */
public class CustomPopuWindow extends PopupWindow {

    public CustomPopuWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
