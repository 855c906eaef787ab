// Stand-in for OpenCV's Imgproc: drawing and colour work done on the Bitmap pixels.
package org.opencv.imgproc;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;

/**
 * cvtColor ignores its code and writes grey into all three ARGB channels, where OpenCV's grey
 * result has one channel; equalizeHist reads only the red channel.
 */
public class Imgproc {

    public static final int COLOR_BGR2GRAY = 6;

    public static void rectangle(Mat img, Point pt1, Point pt2, Scalar color, int thickness) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        paint.setColor(Color.rgb((int) color.val[0], (int) color.val[1], (int) color.val[2]));
        new Canvas(img.bitmap).drawRect((float) (img.x + pt1.x), (float) (img.y + pt1.y),
                (float) (img.x + pt2.x), (float) (img.y + pt2.y), paint);
    }

    public static void cvtColor(Mat src, Mat dst, int code) {
        int[] px = src.pixels();
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int g = (int) (0.114 * Color.red(p) + 0.587 * Color.green(p) + 0.299 * Color.blue(p));
            px[i] = Color.rgb(g, g, g);
        }
        dst.set(src.width(), src.height(), px);
    }

    public static void equalizeHist(Mat src, Mat dst) {
        if (src.empty()) {
            return;
        }
        int[] px = src.pixels();
        int[] cdf = new int[256];
        for (int p : px) {
            cdf[Color.red(p)]++;
        }
        for (int i = 1; i < 256; i++) {
            cdf[i] += cdf[i - 1];
        }
        for (int i = 0; i < px.length; i++) {
            int g = cdf[Color.red(px[i])] * 255 / px.length;
            px[i] = Color.rgb(g, g, g);
        }
        dst.set(src.width(), src.height(), px);
    }
}
