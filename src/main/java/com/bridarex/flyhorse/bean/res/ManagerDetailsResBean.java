/*
 * Response for a single project manager; its rows reuse the row type of ManagerListResBean.
 */
package com.bridarex.flyhorse.bean.res;

import java.util.List;

/**
 * 项目经理详情
 */
public class ManagerDetailsResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ProjectManagerDetailBean projectManagerDetail;

        public ProjectManagerDetailBean getProjectManagerDetail() {
            return projectManagerDetail;
        }

        public static class ProjectManagerDetailBean {
            /**
             * Shares ManagerListResBean's RowsBean, so the list and detail screens read the same
             * fields.
             */
            private List<ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean> rows;

            public List<ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean> getRows() {
                return rows;
            }
        }
    }
}
