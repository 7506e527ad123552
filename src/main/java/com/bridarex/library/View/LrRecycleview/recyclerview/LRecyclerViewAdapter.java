/*
 * Adapter that sits between LRecyclerView and the caller's adapter. It adds no rows of its own, so
 * positions and view types pass through unchanged, and the inner adapter's change events are
 * re-sent as this adapter's own.
 */
package com.bridarex.library.View.LrRecycleview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 包装调用方的适配器: 列表的调用转给内部适配器, 内部适配器的数据变化通知转给列表
 */
@SuppressWarnings("unchecked")
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw type, so calls are unchecked; a holder created by the inner adapter is always bound by
     * that same adapter.
     */
    private final RecyclerView.Adapter mInnerAdapter;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Registered for the wrapper's whole life; the inner adapter keeps a reference to this
        // wrapper, and nothing unregisters it.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Positions need no offset because the wrapper adds no rows.
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Passing the type through lets the inner onCreateViewHolder receive the view types it
        // defines.
        return mInnerAdapter.getItemViewType(position);
    }
}
