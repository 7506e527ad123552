/*
 * Holds the logged-in user. DBUtils stores it column by column in its user table, and LoginResbean
 * and UserInfoResBean return it as their data.
 */
package com.bridarex.flyhorse.bean.dbentity;

/**
 * 登录用户（DBUtils存库）
 */
public class UserBean {
    /**
     * Stored as an INTEGER column; DBUtils.getUserType turns it into its decimal text, for example
     * 2 becomes "2".
     */
    private int user_type;
    /**
     * DBUtils.isLogin is true only when this is non-empty; null and "" both count as logged out.
     */
    private String token;
    private String fullname;
    private String company_name;
    private String phone_number;
    private String head_pic;

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
