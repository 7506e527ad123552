/*
 * Response for the project manager list, nested as data.projectManagerList with total and rows,
 * one per manager. The row type is also used by ManagerDetailsResBean, so field changes affect
 * both responses.
 */
package com.bridarex.flyhorse.bean.res;

import java.util.List;

/**
 * 项目经理列表
 */
public class ManagerListResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ProjectManagerListBean projectManagerList;

        public ProjectManagerListBean getProjectManagerList() {
            return projectManagerList;
        }

        public static class ProjectManagerListBean {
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
                 * Numeric id; manager_code is a separate string code.
                 */
                private int project_manager_id;
                private String manager_code;
                private String manager_name;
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

                public int getProject_manager_id() {
                    return project_manager_id;
                }

                public String getManager_code() {
                    return manager_code;
                }

                public String getManager_name() {
                    return manager_name;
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
