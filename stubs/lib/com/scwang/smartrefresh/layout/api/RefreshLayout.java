// Replacement (own stand-in) for SmartRefreshLayout 1.x RefreshLayout: the refresh layout as the
// listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);
}
