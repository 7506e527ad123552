/*
 * Adds a client-side selected flag to the response envelope for filter lists.
 */
package com.bridarex.flyhorse.bean.res;

/**
 * 可选中的条目（筛选列表）
 */
public class BaseSelectResBeam extends BaseResBean {
    /**
     * Defaults to false; only setSelected changes it.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
