/*
 * Callback that LRecyclerView invokes when it starts loading more after the last row comes into
 * view.
 */
package com.bridarex.library.View.LrRecycleview.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
