/*
 * Produces a downscaled JPEG copy of an image file in the app cache. decode first reads only the
 * bounds to pick a power-of-two sample size, then decodes the pixels. getCompressImagePath
 * rescales the result if it is still over 800 px and writes it as JPEG. When decoding or
 * compressing fails, it falls back to a raw byte copy.
 */
package com.bridarex.library.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片压缩
 */
public class BitmapUtils {
    private static final int MAX_SIDE = 800;

    /**
     * 把图片缩到长边不超过 800px, 以 JPEG (质量 80) 写到缓存目录, 返回新文件路径;
     * 无法解码时原样复制; 复制也失败时返回原路径
     */
    public static String getCompressImagePath(Context context, String path) {
        // Millisecond time plus nanoTime keeps names distinct for calls in the same millisecond;
        // nothing here deletes these files.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".jpg");
        Bitmap bitmap = decode(path, MAX_SIDE);
        if (bitmap != null) {
            int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (max > MAX_SIDE) {
                float scale = (float) MAX_SIDE / max;
                // Example: 1600x1200 gives scale 0.5 and 800x600. Math.max(1, ...) stops a very
                // thin image from scaling to 0 px, which createScaledBitmap rejects.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                // createScaledBitmap may return the same instance, which must not be recycled
                // before it is written.
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }
            try (OutputStream os = new FileOutputStream(out)) {
                // If compress reports false, the method falls through to the raw copy below.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) return out.getAbsolutePath();
            } catch (IOException e) {
                LogUtils.i("BitmapUtils", "compress failed: " + e);
            } finally {
                // Runs after the write whether it succeeded or not, so the bitmap is freed before
                // any fallback copy.
                bitmap.recycle();
            }
        }
        // Opening the output stream truncates any partial JPEG left by a failed compress; the copy
        // keeps the original format even though the name ends in .jpg.
        try (InputStream is = new FileInputStream(path); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.i("BitmapUtils", "copy failed: " + e);
            // Callers then get the source path back, so they cannot assume a cache file exists.
            return path;
        }
    }

    /** 按 inSampleSize 解码, 使长边尽量不超过 maxSide; 失败返回 null */
    public static Bitmap decode(String path, int maxSide) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated, and outWidth/outHeight are filled, or set to
        // -1 when the file cannot be decoded, which the max check turns into null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(options.outWidth, options.outHeight);
        if (max <= 0) return null;
        int sample = 1;
        // Ceiling division keeps doubling the sample while the sampled long side would exceed
        // maxSide. Example: 3000 px with a limit of 800 goes 3000, 1500, then 750 at sample 4.
        while ((max + sample - 1) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
