/*
 * Stands for cn.finalteam.galleryfinal.GalleryFinal, the photo picker (the library is not served).
 * Set up once by App with the app's context; openGallerySingle "picks" the newest picture in the
 * app's pictures folder (getExternalFilesDir(Environment.DIRECTORY_PICTURES)) and hands it back
 * at once, or reports that there is none.
 */
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    private static Context appContext;

    private GalleryFinal() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** Hands the newest file of the pictures folder to onHanlderSuccess, else calls onHanlderFailure. */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        if (callback == null) return;
        if (appContext == null) {
            callback.onHanlderFailure(requestCode, "相册未初始化");
            return;
        }
        File newest = null;
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.isFile() || f.getName().startsWith(".")) continue;
                if (newest == null || f.lastModified() > newest.lastModified()
                        || (f.lastModified() == newest.lastModified() && f.getName().compareTo(newest.getName()) > 0)) {
                    newest = f;
                }
            }
        }
        if (newest == null) {
            callback.onHanlderFailure(requestCode, "没有可选的图片");
            return;
        }
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(newest.getAbsolutePath());
        List<PhotoInfo> result = new ArrayList<>();
        result.add(info);
        callback.onHanlderSuccess(requestCode, result);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
