/*
 * Response for product types: each top-level type in data carries its own sendList of subtypes.
 */
package com.bridarex.flyhorse.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 商品类型（每个大类带子类sendList）
 */
public class GoodTypeListResBean extends BaseResBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Top-level type; only its subtypes are Serializable, so only those can go into a Bundle.
     */
    public static class DataBean {
        private int id;
        private String type_name;
        private List<SendListBean> sendList;

        public int getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }

        public List<SendListBean> getSendList() {
            return sendList;
        }

        /** 子类，放进Bundle传给ShopQueryFragment */
        public static class SendListBean implements Serializable {
            private int id;
            private String type_name;
            /**
             * Client-side selection state; it travels with the object through Serializable, so a
             * subtype passed in a Bundle keeps its flag.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getType_name() {
                return type_name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
