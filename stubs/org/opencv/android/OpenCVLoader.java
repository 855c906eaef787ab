// Stand-in for OpenCV's loader: there is no native library to load, so it always succeeds.
package org.opencv.android;

public class OpenCVLoader {

    public static boolean initDebug() {
        return true;
    }
}
