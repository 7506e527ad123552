/*
 * Common envelope for every response: a numeric code and a message.
 */
package com.bridarex.flyhorse.bean.res;

/**
 * 所有接口的返回：code 200成功，401需要登录，其它为失败（msg说明原因）
 */
public class BaseResBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only exactly 200 counts as success; 401 is neither success nor handled here beyond
     * isNeedLogin.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public boolean isNeedLogin() {
        return code == 401;
    }
}
