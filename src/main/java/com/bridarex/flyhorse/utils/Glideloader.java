/*
 * Adapts the banner library's ImageLoader to ImageManager, which is created on the first call with
 * that call's Context and then reused. String paths load as URLs and Integer paths as resources;
 * any other type is ignored.
 */
package com.bridarex.flyhorse.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bridarex.library.manager.ImageManager;
import com.youth.banner.loader.ImageLoader;

public class Glideloader extends ImageLoader {
    private ImageManager manager = null;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (manager == null) {
            manager = new ImageManager(context);
        }
        if (path instanceof String) {
            manager.loadUrlImage((String) path, imageView);
        } else if (path instanceof Integer) {
            manager.loadResImage((Integer) path, imageView);
        }
    }
}
