/*
 * Response for rebate history: data.rebateList holds total and rows, one per rebate entry. The
 * entry type is shared with JifenDetailsResBean, so changes to RowsBean affect both responses.
 */
package com.bridarex.flyhorse.bean.res;

import java.util.List;

/**
 * 返利明细列表
 */
public class JifenListResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private RebateListBean rebateList;

        public RebateListBean getRebateList() {
            return rebateList;
        }

        public static class RebateListBean {
            /**
             * Reported by the response separately from rows; nothing here ties it to rows.size().
             */
            private int total;
            private List<RowsBean> rows;

            public int getTotal() {
                return total;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            /**
             * Read-only entry with no setters; also the element type of JifenDetailsResBean.
             */
            public static class RowsBean {
                private int id;
                /** 1 转入，其它转出 */
                private int rebate_type;
                /**
                 * The amount stays a string as received and is not parsed.
                 */
                private String quota_pric;
                private String add_time;
                /**
                 * Kept as a raw int; no meaning for its values is defined here.
                 */
                private int point_type;
                private String remarks;
                /**
                 * Free-text fields, possibly null when the response leaves them out.
                 */
                private String operate_name;

                public int getId() {
                    return id;
                }

                public int getRebate_type() {
                    return rebate_type;
                }

                public String getQuota_pric() {
                    return quota_pric;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public int getPoint_type() {
                    return point_type;
                }

                public String getRemarks() {
                    return remarks;
                }

                public String getOperate_name() {
                    return operate_name;
                }
            }
        }
    }
}
