/*
 * Draws the window's decor view into an ARGB bitmap and writes it as a PNG to the external cache
 * dir, with the current millisecond time in the file name.
 */
package com.rennotec.zyy.residentapp.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截取当前页面保存为 png, 返回文件路径, 失败返回 ""
 */
public class ScreenShot {

    public static String shoot(Activity activity) {
        try {
            View view = activity.getWindow().getDecorView();
            // createBitmap throws if the view has zero width or height, for example before layout.
            // The catch below then returns the empty string.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(activity.getExternalCacheDir().getPath(), "screenshot_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
