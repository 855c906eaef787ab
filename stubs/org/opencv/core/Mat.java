// Stand-in for OpenCV's Mat: an image region held in an Android Bitmap; a sub-matrix shares its parent's pixels.
package org.opencv.core;

import android.graphics.Bitmap;

/**
 * Results stored through set(w, h, px) get a new Bitmap, detaching a sub-matrix, where OpenCV
 * writes into a matching destination in place.
 */
public class Mat {

    public Bitmap bitmap;
    public int x;
    public int y;
    private int w;
    private int h;

    public Mat() {
    }

    public Mat(Bitmap bitmap) {
        set(bitmap);
    }

    public Mat(Mat m, Rect roi) {
        bitmap = m.bitmap;
        x = m.x + roi.x;
        y = m.y + roi.y;
        w = roi.width;
        h = roi.height;
    }

    public void set(Bitmap bitmap) {
        this.bitmap = bitmap;
        x = 0;
        y = 0;
        w = bitmap.getWidth();
        h = bitmap.getHeight();
    }

    public int[] pixels() {
        int[] px = new int[w * h];
        if (bitmap != null) {
            bitmap.getPixels(px, 0, w, x, y, w, h);
        }
        return px;
    }

    public void set(int width, int height, int[] px) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, width, 0, 0, width, height);
        set(b);
    }

    public int rows() {
        return h;
    }

    public int cols() {
        return w;
    }

    public int width() {
        return w;
    }

    public int height() {
        return h;
    }

    public boolean empty() {
        return w == 0 || h == 0;
    }

    public void release() {
        bitmap = null;
        w = 0;
        h = 0;
    }
}
