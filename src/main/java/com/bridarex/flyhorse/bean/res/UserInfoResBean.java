/*
 * Response for the current user profile; data has the same shape as the stored login user.
 */
package com.bridarex.flyhorse.bean.res;

import com.bridarex.flyhorse.bean.dbentity.UserBean;

public class UserInfoResBean extends BaseResBean {
    private UserBean data;

    public UserBean getData() {
        return data;
    }
}
