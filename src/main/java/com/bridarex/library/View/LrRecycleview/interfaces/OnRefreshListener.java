/*
 * Callback that LRecyclerView invokes when it enters the refreshing state.
 */
package com.bridarex.library.View.LrRecycleview.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
