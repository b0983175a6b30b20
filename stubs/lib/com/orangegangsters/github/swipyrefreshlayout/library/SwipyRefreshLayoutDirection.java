// Replacement (own stand-in) for SwipyRefreshLayout's direction: which end of the content was pulled.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM
}
