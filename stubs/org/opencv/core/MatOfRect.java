// Stand-in for OpenCV's MatOfRect: a list of rectangles.
package org.opencv.core;

public class MatOfRect extends Mat {

    private Rect[] rects = new Rect[0];

    public void fromArray(Rect... a) {
        rects = a;
    }

    public Rect[] toArray() {
        return rects;
    }

    @Override
    public void release() {
        super.release();
        rects = new Rect[0];
    }
}
