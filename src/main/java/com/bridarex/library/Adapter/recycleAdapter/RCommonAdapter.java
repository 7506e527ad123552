/*
 * The single-layout case of RMultiItemTypeAdapter. The constructor registers one delegate whose
 * isForViewType always returns true, so every row gets view type 0 and inflates layoutId, and each
 * bind is passed on to the subclass's convert.
 */
package com.bridarex.library.Adapter.recycleAdapter;

import android.content.Context;

import com.bridarex.library.Adapter.recycleAdapter.base.ItemViewDelegate;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;

/**
 * 单一布局的适配器, 子类实现 convert
 */
public abstract class RCommonAdapter<T> extends RMultiItemTypeAdapter<T> {

    public RCommonAdapter(Context context, final int layoutId) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                RCommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * This is called from onBindViewHolder for each row being bound, with its item and adapter
     * position.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);
}
