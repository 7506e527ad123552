/*
 * Response for the product list: data holds rows, one per product.
 */
package com.bridarex.flyhorse.bean.res;

import java.util.List;

/**
 * 商品列表
 */
public class GoosResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Read-only row; there are no setters.
         */
        public static class RowsBean {
            private int id;
            private String goods_name;
            private String goods_code;
            /**
             * The price is kept as the response's string and is not parsed into a number here.
             */
            private String goods_price;
            /**
             * Picture path as returned by the response, not a full URL.
             */
            private String show_pic;

            public int getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_code() {
                return goods_code;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getShow_pic() {
                return show_pic;
            }
        }
    }
}
