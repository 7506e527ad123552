/*
 * Loads images into ImageView instances from URLs, resource ids or local file paths, and can crop
 * them to a circle. URL loads go through load, which tags the view, enqueues an async OkHttp call,
 * decodes on the callback thread and posts the bitmap to the main thread only if the view's tag
 * still matches. Resource and local loads run synchronously on the caller's thread. They also
 * overwrite the tag, so any pending network result for that view is dropped.
 */
package com.bridarex.library.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Utils.BitmapUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片加载: 网络图片经 OkHttpUtils 的 client 获取 (接口地址设置同样生效), 在主线程设置到 ImageView;
 * ImageView 用 tag 记住最后请求的地址, 复用的 view 不会显示旧图; 失败时 view 保持原样
 */
public class ImageManager {
    /**
     * Size argument handed to BitmapUtils.decode for local files.
     */
    private static final int LOCAL_MAX_SIDE = 800;
    private final Context context;

    public ImageManager(Context context) {
        this.context = context;
    }

    public void loadUrlImage(String url, ImageView imageView) {
        load(url, imageView, false);
    }

    public void loadResImage(int resId, ImageView imageView) {
        // Setting the tag first makes any in-flight URL load for this view discard its result.
        imageView.setTag(resId);
        imageView.setImageResource(resId);
    }

    public void loadCircleImage(String url, ImageView imageView) {
        load(url, imageView, true);
    }

    public void loadCircleLocalImage(String path, ImageView imageView) {
        imageView.setTag(path);
        Bitmap bitmap = BitmapUtils.decode(path, LOCAL_MAX_SIDE);
        // A null decode leaves the view showing whatever it had before.
        if (bitmap != null) imageView.setImageBitmap(toCircle(bitmap));
    }

    private void load(final String url, final ImageView imageView, final boolean circle) {
        // The tag is set before the empty and invalid checks, so even an aborted load stops an
        // earlier URL's pending result from being shown.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) return;
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for strings that are not http or
            // https URLs, such as "not a url"; such loads end silently.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        // Captured by the callback, which runs on an OkHttp thread, so it can hand the bitmap to
        // the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path, including the early returns.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) return;
                    byte[] bytes = body.bytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) return;
                    // Circle cropping also happens here on the background thread, before the post
                    // to the main thread.
                    final Bitmap result = circle ? toCircle(bitmap) : bitmap;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Compares against the tag at display time; if the view was reused for
                            // another URL in the meantime, this result is dropped.
                            if (url.equals(imageView.getTag())) imageView.setImageBitmap(result);
                        }
                    });
                }
            }
        });
    }

    /** 居中裁成圆形 */
    private static Bitmap toCircle(Bitmap source) {
        // The side of the square is the shorter dimension, so a 900x600 bitmap gives a 600x600
        // output with radius 300.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the square is cut from the centre: for 900x600 the x offset is -150
        // and the y offset is 0.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        new Canvas(output).drawCircle(radius, radius, radius, paint);
        return output;
    }
}
