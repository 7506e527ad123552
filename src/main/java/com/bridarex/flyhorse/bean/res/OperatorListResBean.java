/*
 * Response for the operator list, nested as data.operatorInfoList with total and rows, one per
 * operator. The row type is also used by OperatorDetailsResBean, so field changes affect both
 * responses.
 */
package com.bridarex.flyhorse.bean.res;

import java.util.List;

/**
 * 施工商（水电工）列表
 */
public class OperatorListResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OperatorInfoListBean operatorInfoList;

        public OperatorInfoListBean getOperatorInfoList() {
            return operatorInfoList;
        }

        public static class OperatorInfoListBean {
            /**
             * Reported separately from rows; nothing here checks it against rows.size().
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
             * Read-only row with no setters; every value comes from the response.
             */
            public static class RowsBean {
                /**
                 * Numeric id; operator_code is a separate string code.
                 */
                private int operator_id;
                private String operator_code;
                private String operator_name;
                private String phone_number;
                /**
                 * Picture path as received, not a full URL.
                 */
                private String head_pic;
                private String city_name;
                /**
                 * Kept as a plain string with no format checks.
                 */
                private String identity_no;
                /** 1 禁用 */
                private int is_disable;

                public int getOperator_id() {
                    return operator_id;
                }

                public String getOperator_code() {
                    return operator_code;
                }

                public String getOperator_name() {
                    return operator_name;
                }

                public String getPhone_number() {
                    return phone_number;
                }

                public String getHead_pic() {
                    return head_pic;
                }

                public String getCity_name() {
                    return city_name;
                }

                public String getIdentity_no() {
                    return identity_no;
                }

                public int getIs_disable() {
                    return is_disable;
                }
            }
        }
    }
}
