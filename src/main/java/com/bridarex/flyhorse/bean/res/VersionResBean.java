/*
 * Response describing the latest app release: a version string, a description and a download URL.
 */
package com.bridarex.flyhorse.bean.res;

/**
 * 最新版本
 */
public class VersionResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All three fields are strings with no setters; nothing here compares the version string
         * with the installed one.
         */
        private String zhijia_appversion;
        private String zhijia_appdescription;
        private String zhijia_appurl;

        public String getZhijia_appversion() {
            return zhijia_appversion;
        }

        public String getZhijia_appdescription() {
            return zhijia_appdescription;
        }

        public String getZhijia_appurl() {
            return zhijia_appurl;
        }
    }
}
