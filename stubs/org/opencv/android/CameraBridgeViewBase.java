// Stand-in for OpenCV's camera view: once enabled it delivers generated frames to its listener and shows what it returns.
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;

/**
 * Shows no camera: after enableView it posts a plain 640x480 frame every 100 ms to onCameraFrame
 * and sets the returned Mat as the background. These calls run on the main thread, unlike OpenCV's
 * camera worker thread.
 */
public class CameraBridgeViewBase extends SurfaceView {

    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;
    private static final long FRAME_DELAY = 100;
    private CvCameraViewListener2 mListener;
    private int mCameraIndex;
    private boolean mEnabled;

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    public interface CvCameraViewFrame {
        Mat rgba();
    }

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            Bitmap bitmap = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(mCameraIndex == 1 ? Color.rgb(150, 140, 130) : Color.rgb(130, 140, 150));
            final Mat rgba = new Mat(bitmap);
            Mat shown = mListener.onCameraFrame(new CvCameraViewFrame() {
                @Override
                public Mat rgba() {
                    return rgba;
                }
            });
            if (shown != null && shown.bitmap != null) {
                setBackground(new BitmapDrawable(getResources(), shown.bitmap));
            }
            if (mEnabled) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        mListener = listener;
    }

    public void setCameraIndex(int cameraIndex) {
        mCameraIndex = cameraIndex;
    }

    public void enableView() {
        if (mEnabled) {
            return;
        }
        mEnabled = true;
        mListener.onCameraViewStarted(FRAME_WIDTH, FRAME_HEIGHT);
        postDelayed(mFrame, FRAME_DELAY);
    }

    public void disableView() {
        if (!mEnabled) {
            return;
        }
        mEnabled = false;
        removeCallbacks(mFrame);
        mListener.onCameraViewStopped();
    }
}
