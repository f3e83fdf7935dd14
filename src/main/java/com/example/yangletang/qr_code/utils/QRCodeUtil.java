/*
 * Encodes text as a QR code with zxing, turns the bit matrix into an ARGB bitmap, optionally
 * stamps a logo in the middle and saves the result as JPEG. Every exception is printed and
 * reported as false.
 */
package com.example.yangletang.qr_code.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具：用 zxing 编码，画成图片并写入文件
 */
public class QRCodeUtil {

    /**
     * @param content  二维码内容
     * @param logoBm   画在中间的图标，可为 null
     * @param filePath 写入的 jpg 文件
     * @return 成功写入返回 true，任何异常返回 false
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content be encoded, and a margin of 1 keeps the white border
            // thin.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Row-major index: with widthPix 300, the point at x 5, y 2 lands at 2*300+5 =
                    // 605. Set bits become opaque black, and the rest opaque white.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, widthPix, heightPix, Bitmap.Config.ARGB_8888);
            if (logoBm != null) {
                // 图标缩到二维码的五分之一，画在正中
                float scale = widthPix / 5f / logoBm.getWidth();
                Canvas canvas = new Canvas(bitmap);
                // Scaling about the centre keeps the logo centred, because the logo is placed
                // centred in unscaled coordinates.
                canvas.scale(scale, scale, widthPix / 2f, heightPix / 2f);
                canvas.drawBitmap(logoBm, (widthPix - logoBm.getWidth()) / 2f, (heightPix - logoBm.getHeight()) / 2f, null);
            }
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
