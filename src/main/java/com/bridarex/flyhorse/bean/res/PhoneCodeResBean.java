package com.bridarex.flyhorse.bean.res;

import com.google.gson.annotations.SerializedName;

/**
 * 验证码
 */
public class PhoneCodeResBean extends BaseResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("code")
        private String codeX;

        public String getCodeX() {
            return codeX;
        }
    }
}
