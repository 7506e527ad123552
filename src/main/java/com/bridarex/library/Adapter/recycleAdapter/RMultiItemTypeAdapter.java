/*
 * A RecyclerView adapter that keeps its rows in mDatas and passes layout and binding to an ordered
 * list of ItemViewDelegate. getItemViewType picks a delegate index, and onCreateViewHolder
 * inflates that delegate's layout and attaches a row click listener. onBindViewHolder then calls
 * the same delegate's convert. View types are list indexes, so delegates must be added before the
 * first layout pass and never reordered.
 */
package com.bridarex.library.Adapter.recycleAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.library.Adapter.recycleAdapter.base.ItemViewDelegate;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种行类型的 RecyclerView 适配器: 每行的类型是第一个 isForViewType 为 true 的 delegate 的序号
 */
public class RMultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * getList returns this same list, so callers who change it directly must notify the adapter
     * themselves.
     */
    protected List<T> mDatas = new ArrayList<>();
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    public RMultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    public RMultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            // Order matters: if delegates A and B both match a row, it gets type 0 and A's layout.
            if (delegates.get(i).isForViewType(item, position)) return i;
        }
        // An item that no delegate accepts fails here instead of showing a blank row.
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        final ViewHolder holder = new ViewHolder(mContext, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not when the holder is created, because a
                // holder is reused for other rows. The NO_POSITION and size checks skip clicks
                // made during pending updates or after clear().
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION && position < mDatas.size()) {
                    mOnItemClickListener.onItemClick(holder, mDatas.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's own view type is used to reach the delegate that inflated its layout.
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void add(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void add(List<T> items) {
        // A null list adds nothing, yet the adapter still notifies its observers.
        if (items != null) mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerView.ViewHolder holder, T t, int position);
    }
}
