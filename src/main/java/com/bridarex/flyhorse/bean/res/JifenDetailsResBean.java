/*
 * Response for one rebate record; its rows reuse the row type of the rebate list response.
 */
package com.bridarex.flyhorse.bean.res;

import java.util.List;

/**
 * 返利明细详情（rows里一条）
 */
public class JifenDetailsResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Uses the same RowsBean class as JifenListResBean, so the list and detail screens read
         * identical fields.
         */
        private List<JifenListResBean.DataBean.RebateListBean.RowsBean> rows;

        public List<JifenListResBean.DataBean.RebateListBean.RowsBean> getRows() {
            return rows;
        }
    }
}
