/*
 * Wraps one RecyclerView row and lets an adapter fill it by child view id through chained setters.
 * Each setter goes through getView, which looks a child up once and then serves it from the
 * per-row cache. The image setters share one ImageManager, created on first use from the Context
 * passed in. Every setter returns the holder, so a whole bind can be one chain of calls.
 */
package com.bridarex.library.Adapter.recycleAdapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.library.manager.ImageManager;

/**
 * 通用 ViewHolder, 按 id 缓存子 view
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    /**
     * Keyed by view id; entries stay valid when the holder is recycled, because a recycled holder
     * keeps the same item view.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private ImageManager imageManager;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    private ImageManager imageManager() {
        // Built only when an image setter first runs, so rows without images never create one.
        if (imageManager == null) imageManager = new ImageManager(context);
        return imageManager;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden child also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        imageManager().loadUrlImage(url, view);
        return this;
    }

    public ViewHolder setCircleImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        imageManager().loadCircleImage(url, view);
        return this;
    }
}
