/*
 * Encodes a bitmap as JPEG at quality 80 and returns the bytes as single-line Base64 text.
 */
package com.example.yangletang.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 本地图片的处理
 */
public class LoadLocalImage {

    /**
     * 图片压成 jpg 后转为 Base64 文本（不换行，不带 data: 前缀），用于 base/imageUploadByBase64
     */
    public static String imgToBase64(Bitmap bitmap) {
        // An in-memory buffer; nothing is written to disk.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
