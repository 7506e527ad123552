/*
 * Response for the message list: data holds rows, one per message.
 */
package com.bridarex.flyhorse.bean.res;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListResBean extends BaseResBean {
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
            private String title;
            private String content;
            private String add_time;
            /**
             * Raw int from the response; no mapping of its values is defined here.
             */
            private int is_read;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getIs_read() {
                return is_read;
            }
        }
    }
}
