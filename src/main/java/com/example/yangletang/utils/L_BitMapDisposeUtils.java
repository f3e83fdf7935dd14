/*
 * Turns a picked image Uri into a readable file path, then decodes that file downsampled so its
 * long side stays within MAX_SIDE. compressImageFromFile accepts the path the first method
 * returns, including null.
 */
package com.example.yangletang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选取的本地图片：取得文件路径，按尺寸压缩读入
 */
public class L_BitMapDisposeUtils {

    /** 压缩后长边不超过的像素 */
    private static final int MAX_SIDE = 800;

    /**
     * 选图返回的 Uri 转为文件路径：file 直接取路径，content（含 KitKat 的文档 Uri）复制到缓存目录
     */
    public static String LocalBitMapPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The timestamp gives each copy its own name in the cache directory.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read returns -1; a null stream from the resolver ends in
            // the RuntimeException branch.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 按长边不超过 MAX_SIDE 的比例读入图片；读不出时返回 null
     */
    public static Bitmap compressImageFromFile(String path) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are read here, so no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
