// Stand-in for the native face detector: reports one face centred in every image it is given.
package maojl.com.facesdk;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;

/**
 * Ignores the cascade; after start, detect reports one centred square face.
 */
public class FaceExtraLayer {

    private int mMinFaceSize;
    private boolean mStarted;

    public FaceExtraLayer(String cascadePath, int minFaceSize) {
        mMinFaceSize = minFaceSize;
    }

    public void setMinFaceSize(int size) {
        mMinFaceSize = size;
    }

    public void start() {
        mStarted = true;
    }

    public void detect(Mat image, MatOfRect faces) {
        int side = Math.min(image.width(), image.height());
        int size = Math.min(side, Math.max(mMinFaceSize, side * 3 / 4));
        if (!mStarted || size == 0) {
            faces.fromArray();
            return;
        }
        faces.fromArray(new Rect((image.width() - size) / 2, (image.height() - size) / 2, size, size));
    }
}
