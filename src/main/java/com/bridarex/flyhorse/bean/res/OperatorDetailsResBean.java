/*
 * Response for a single operator; its rows reuse the row type of OperatorListResBean.
 */
package com.bridarex.flyhorse.bean.res;

import java.util.List;

/**
 * 施工商详情
 */
public class OperatorDetailsResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OperatorInfoDetailBean operatorInfoDetail;

        public OperatorInfoDetailBean getOperatorInfoDetail() {
            return operatorInfoDetail;
        }

        public static class OperatorInfoDetailBean {
            /**
             * Shares OperatorListResBean's RowsBean, so the list and detail screens read the same
             * fields.
             */
            private List<OperatorListResBean.DataBean.OperatorInfoListBean.RowsBean> rows;

            public List<OperatorListResBean.DataBean.OperatorInfoListBean.RowsBean> getRows() {
                return rows;
            }
        }
    }
}
