// Stand-in for OpenCV's Android Utils: copies a Mat's pixels into a Bitmap.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class Utils {

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        bmp.setPixels(mat.pixels(), 0, mat.width(), 0, 0, mat.width(), mat.height());
    }
}
