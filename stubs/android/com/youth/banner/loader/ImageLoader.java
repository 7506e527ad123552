/*
 * Stands for com.youth.banner's picture loader (the Banner library is not served at a version with
 * this API): Banner hands each picture to displayImage; the app's Glideloader extends it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows one banner picture (a URL, a resource id, ...) in the given view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
