package com.bridarex.flyhorse.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.bridarex.library.Utils.LogUtils;

public class PermissionsChecker {
    private final  Context mContext;
    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 判断权限集合
     * @param permissions
     */
    public boolean lacksPermissions(String... permissions) {
        if(permissions!=null){
            for (String permission : permissions) {
                if (lacksPermission(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     * @param permission
     */
    private boolean lacksPermission(String permission) {
        LogUtils.i("检测权限");
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
