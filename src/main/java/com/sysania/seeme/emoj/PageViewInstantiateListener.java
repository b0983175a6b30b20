/*
 * Callback that builds the view for a pager page from its entity.
 */
package com.sysania.seeme.emoj;

import android.view.View;
import android.view.ViewGroup;

public interface PageViewInstantiateListener<T extends PageEntity> {
    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
