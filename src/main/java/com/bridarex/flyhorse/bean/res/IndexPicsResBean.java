/*
 * Response whose data is a list of carousel image paths, one string per image.
 */
package com.bridarex.flyhorse.bean.res;

import java.util.List;

/**
 * 首页轮播图路径（前面拼Constants.imageUrl）
 */
public class IndexPicsResBean extends BaseResBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
