// Stand-in for the libcamera camera helper: a plain frame as the preview and generated photos saved as JPEG.
package com.jiangdg.libcamera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraHelper {

    private static final int MAX_ZOOM = 10;
    private SurfaceView mSurfaceView;
    private OnCameraHelperListener mListener;
    private boolean isFrontCamera;
    private int mZoom;

    public interface OnCameraHelperListener {
        void onCameraFocus(boolean focusSucc, Camera camera);

        void onCameraPreview(byte[] data, Camera camera);

        void OnTakePicture(String path, Bitmap bitmap);

        void onZoomChanged(int maxZoom, int curZoom);
    }

    public static CameraHelper createCameraHelper() {
        return new CameraHelper();
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        mSurfaceView.setBackgroundColor(previewColor());
    }

    public void setOnCameraHelperListener(OnCameraHelperListener listener) {
        mListener = listener;
    }

    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
        mZoom = 0;
        if (mSurfaceView != null) {
            mSurfaceView.setBackgroundColor(previewColor());
        }
    }

    public void switchCamera() {
        setFrontCamera(!isFrontCamera);
    }

    public void takePicture(String path) {
        // No photo is taken: a flat 640x480 JPEG in the preview colour is written instead. If the
        // path fails, the same name in the cache folder is tried, and the bitmap is null if both
        // fail.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(previewColor());
        File file = new File(path);
        if (!save(bitmap, file)) {
            file = new File(mSurfaceView.getContext().getCacheDir(), file.getName());
            if (!save(bitmap, file)) {
                bitmap = null;
            }
        }
        mListener.OnTakePicture(file.getAbsolutePath(), bitmap);
    }

    public void cameraFocus() {
        // Always reports a successful focus with a null Camera, since no camera is ever opened.
        mListener.onCameraFocus(true, null);
    }

    public void setZoom(boolean zoomIn) {
        mZoom = Math.max(0, Math.min(MAX_ZOOM, mZoom + (zoomIn ? 1 : -1)));
        mListener.onZoomChanged(MAX_ZOOM, mZoom);
    }

    private int previewColor() {
        return isFrontCamera ? Color.rgb(90, 80, 70) : Color.rgb(70, 80, 90);
    }

    private static boolean save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
