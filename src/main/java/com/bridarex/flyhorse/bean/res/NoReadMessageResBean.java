/*
 * Response carrying two unread counts.
 */
package com.bridarex.flyhorse.bean.res;

/**
 * 未读消息数
 */
public class NoReadMessageResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both counts default to 0 when the response leaves them out.
         */
        private int messageNum;
        private int newsNum;

        public int getMessageNum() {
            return messageNum;
        }

        public int getNewsNum() {
            return newsNum;
        }
    }
}
