/*
 * A RecyclerView that keeps refresh and load-more flags and swaps itself for an empty view when
 * its adapter has no items. Pull-to-refresh is detected in dispatchTouchEvent; load-more is
 * checked after every scroll step and when scrolling stops. Both states block new triggers until
 * the caller clears them with setDone, or with setRefreshing(false), once its data has arrived.
 */
package com.bridarex.library.View.LrRecycleview.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;

/**
 * 带刷新/加载更多状态和空视图的 RecyclerView.
 * 列表滚动到最后一行时 (且有下一页, 允许加载更多, 当前没有在加载) 进入加载更多状态并回调 onLoadMore;
 * 整个列表一屏放得下 (没有滚动过) 时不触发.
 * 列表在顶部时下拉一段距离后松手, 进入刷新状态.
 */
public class LRecyclerView extends RecyclerView {
    /**
     * Only reported through getPageSize; nothing here uses it to count pages.
     */
    private static final int PAGE_SIZE = 10;

    private View mEmptyView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mHasNextPage = true;
    private boolean mLoadMoreEnable = true;
    /**
     * -1 means the current gesture did not start with the list at its top.
     */
    private float mPullStartY = -1;

    /**
     * Registered on whichever adapter is current; events that change the item count recompute the
     * empty state.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // Unregistering the old adapter stops its later changes from toggling this list's empty
        // view, and avoids a double registration when the same adapter is set again.
        if (old != null) old.unregisterAdapterDataObserver(mEmptyObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mEmptyObserver);
        updateEmptyView();
    }

    /** 适配器没有数据时显示 emptyView 并隐藏列表 */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        Adapter adapter = getAdapter();
        if (mEmptyView == null || adapter == null) return;
        boolean empty = adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // While empty the list itself is GONE, so it receives no touches and cannot be pulled to
        // refresh.
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** true: 进入刷新状态并回调 onRefresh; false: 结束刷新 */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing) {
            // A refresh takes over from a pending load-more; onRefresh runs synchronously on the
            // calling thread.
            mLoadingMore = false;
            if (mRefreshListener != null) mRefreshListener.onRefresh();
        }
    }

    /** 刷新中为 true, 加载更多中为 false */
    public boolean isRefresh() {
        return mRefreshing;
    }

    /** 结束刷新或加载更多 */
    public void setDone() {
        // Clears both flags; until this runs, checkLoadMore and pull-to-refresh stay blocked.
        mRefreshing = false;
        mLoadingMore = false;
    }

    public void hasNextPage(boolean hasNextPage) {
        mHasNextPage = hasNextPage;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /** 按下时列表在顶部才记下起点 (行可点击, 按下事件到不了 onTouchEvent), 松手时下拉超过 60dp 则刷新 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // canScrollVertically(-1) is true when rows are hidden above, so only a gesture that
            // starts at the top can refresh.
            mPullStartY = canScrollVertically(-1) ? -1 : ev.getY();
        } else if (action == MotionEvent.ACTION_UP && mPullStartY >= 0 && !mRefreshing
                && ev.getY() - mPullStartY > 60 * getResources().getDisplayMetrics().density) {
            // Example: at density 2 the finger must move more than 120 px down between press and
            // release.
            setRefreshing(true);
        }
        // The event is always passed on, so normal scrolling and row clicks are unaffected.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checked again once the list settles, so flags cleared by setDone during a scroll are
        // seen without waiting for another scroll step.
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    private void checkLoadMore() {
        // A missing listener, disabled load-more, no next page, or an active refresh or load
        // blocks the trigger.
        if (mLoadMoreListener == null || !mLoadMoreEnable || !mHasNextPage || mRefreshing || mLoadingMore) return;
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids are handled; other layout
        // managers never trigger.
        if (adapter == null || adapter.getItemCount() == 0 || !(layoutManager instanceof LinearLayoutManager)) return;
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        // Example: with 10 items, the last visible position must be 9.
        if (manager.findLastVisibleItemPosition() < adapter.getItemCount() - 1) return;
        // First visible position 0 with no offset means every row fits on screen; without this
        // check, loading would fire as soon as the first page is shown.
        boolean scrolled = manager.findFirstVisibleItemPosition() > 0 || canScrollVertically(-1) || canScrollHorizontally(-1);
        if (!scrolled) return;
        // Set before calling out, so scroll callbacks fired during onLoadMore cannot trigger it
        // twice.
        mLoadingMore = true;
        mLoadMoreListener.onLoadMore();
    }
}
