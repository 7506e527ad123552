/*
 * Response carrying the codes and city used when adding a project manager or operator.
 */
package com.bridarex.flyhorse.bean.res;

/**
 * 新增项目经理/施工商时的编号和城市
 */
public class CityAndManagerIdResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The only fields are code, city name and city id strings; there are no setters, so the app
     * reads them but never changes them.
     */
    public static class DataBean {
        private String manager_code;
        private String operator_code;
        private String city_name;
        private String owned_city_id;

        public String getManager_code() {
            return manager_code;
        }

        public String getOperator_code() {
            return operator_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getOwned_city_id() {
            return owned_city_id;
        }
    }
}
