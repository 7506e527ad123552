/*
 * Response for the feedback list: data holds rows, one per feedback entry with its reply.
 */
package com.bridarex.flyhorse.bean.res;

import com.bridarex.flyhorse.bean.item.BaseitemBean;

import java.util.List;

/**
 * 意见反馈列表
 */
public class FeedBackListResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * getRows returns whatever the response held, so it can be null when the response has no rows.
     */
    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Extends BaseitemBean so rows can go straight into a multi-type list adapter; listType
         * stays null until the list code sets it.
         */
        public static class RowsBean extends BaseitemBean {
            private int id;
            private String content;
            /**
             * Times are kept as strings from the response and are not parsed here.
             */
            private String add_time;
            private String reply_time;
            private String replyContent;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getReply_time() {
                return reply_time;
            }

            public String getReplyContent() {
                return replyContent;
            }
        }
    }
}
