/*
 * Upload response: the stored path sits beside code and msg, not inside a data object.
 */
package com.bridarex.flyhorse.bean.res;

/**
 * 上传文件，path与code、msg同级
 */
public class FileResbean extends BaseResBean {
    private String path;

    public String getPath() {
        return path;
    }
}
