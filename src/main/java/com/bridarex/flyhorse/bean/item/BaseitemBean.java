/*
 * Base for list rows that carry a ListType, which selects the layout used in a multi-type list.
 */
package com.bridarex.flyhorse.bean.item;

import com.bridarex.flyhorse.enue.ListType;

/**
 * 多类型列表的条目，listType决定用哪种布局
 */
public class BaseitemBean {
    /**
     * Null until set by the code that builds the list.
     */
    private ListType listType;

    public ListType getListType() {
        return listType;
    }

    public void setListType(ListType listType) {
        this.listType = listType;
    }
}
