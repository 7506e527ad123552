/*
 * Stands for com.youth.banner.Banner (not served at a version with this API): a plain view that
 * shows a list of pictures one after another, through the ImageLoader it is given, in one
 * ImageView child. Only the members HomeFragment calls.
 */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /** Time each picture stays on screen. */
    private static final long DELAY_MS = 3000;

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private int current;
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() < 2) return;
            show((current + 1) % images.size());
            handler.postDelayed(this, DELAY_MS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    /** Shows the first picture at once, then the next one every 3 s, round and round. */
    public Banner start() {
        handler.removeCallbacks(next);
        started = true;
        current = 0;
        if (!images.isEmpty()) {
            show(0);
            if (images.size() > 1) handler.postDelayed(next, DELAY_MS);
        }
        return this;
    }

    private void show(int index) {
        current = index;
        if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(index), imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // started before it was on screen, or coming back: turn the pictures again
        handler.removeCallbacks(next);
        if (started && images.size() > 1) handler.postDelayed(next, DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
