/*
 * RMultiItemTypeAdapter asks isForViewType in the order the delegates were added, inflates the
 * first match's getItemViewLayoutId, and calls that delegate's convert on every bind.
 */
package com.bridarex.library.Adapter.recycleAdapter.base;

/**
 * 一种行类型: 布局, 是否适用于某条数据, 绑定数据
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
