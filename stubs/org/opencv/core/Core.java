// Stand-in for OpenCV's Core: flip and rotate done on the Bitmap pixels.
package org.opencv.core;

/**
 * flip follows OpenCV's flipCode rules, but rotate ignores rotateCode and always turns clockwise,
 * unlike OpenCV.
 */
public class Core {

    public static final int ROTATE_90_CLOCKWISE = 0;

    public static void flip(Mat src, Mat dst, int flipCode) {
        int w = src.width();
        int h = src.height();
        int[] in = src.pixels();
        int[] out = new int[in.length];
        for (int r = 0; r < h; r++) {
            for (int c = 0; c < w; c++) {
                int sr = flipCode > 0 ? r : h - 1 - r;
                int sc = flipCode != 0 ? w - 1 - c : c;
                out[r * w + c] = in[sr * w + sc];
            }
        }
        dst.set(w, h, out);
    }

    public static void rotate(Mat src, Mat dst, int rotateCode) {
        int w = src.width();
        int h = src.height();
        int[] in = src.pixels();
        int[] out = new int[in.length];
        for (int r = 0; r < w; r++) {
            for (int c = 0; c < h; c++) {
                out[r * h + c] = in[(h - 1 - c) * w + r];
            }
        }
        dst.set(h, w, out);
    }
}
