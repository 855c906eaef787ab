/*
 * Encodes a bitmap as JPEG at quality 100 and returns the bytes as one Base64 line; NO_WRAP leaves
 * out line breaks. JPEG drops any transparency.
 */
package com.rennotec.zyy.residentapp.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 转 Base64
 */
public class Base64BitmapUtil {

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
