// Replaces layoutmanagergroup's OnViewPagerListener (com.dingmouren.layoutmanagergroup): stand-in interface.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {
    /** The first page of a new adapter is laid out. */
    void onInitComplete();

    /** A page leaves the screen; isNext when paging forward. */
    void onPageRelease(boolean isNext, int position);

    /** Paging came to rest on a page; isBottom on the last one. */
    void onPageSelected(int position, boolean isBottom);
}
