/*
 * Connects a navigation core's eyrie view to an AMap map. The core calls this observer to set the
 * render frame rate, push camera status, toggle the cross image and interval-segment UI, and load
 * icon textures. Camera status is applied only while the view is car-locked or in route overview.
 * Animated moves are bracketed by begin/endAnimationTask calls keyed by the core's task id. The
 * listener and manager are injected through setters, and callbacks that need them do nothing until
 * they are set. destroy() raises a volatile flag that stops pending animation callbacks from
 * reporting back to the view.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.core.view.eyrie.EyrieViewChangeListener;
import com.autonavi.ae.maps.CoreMapOperatorStatus;
import com.autonavi.ae.maps.TextureWrapper;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieManager;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieObserver;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicLong;

public final class EyrieMapObserver implements AMapNaviCoreEyrieObserver {
    private AMapNaviCoreEyrieView eyrieView;
    private Context context;
    private AMapNaviCoreEyrieManager eyrieManager;
    private EyrieViewChangeListener viewChangeListener;
    /**
     * Written by destroy() and read inside the animation callbacks. Being volatile makes the write
     * visible even when those callbacks run on another thread.
     */
    private volatile boolean destroyed = false;

    public EyrieMapObserver(Context context, AMapNaviCoreEyrieView view) {
        this.context = context;
        this.eyrieView = view;
    }

    @Override
    public final void requireMapRefresh(int fps) {
        // Skips the call when the view or its map is not available yet, instead of throwing.
        if (eyrieView != null && eyrieView.getMap() != null) {
            eyrieView.getMap().setRenderFps(fps);
        }
    }

    @Override
    public final void setMapStatus(CoreMapOperatorStatus status, final long taskId) {
        try {
            // status description is built but not output
            new StringBuilder("JavaMethod------->setMapStatus " +
                    "mapCenterLon :" + status.mapCenterLon + " mapCenterLat :" + status.mapCenterLat
                    + " screenAnchorX :" + status.screenAnchorX
                    + " screenAnchorY :" + status.screenAnchorY + " mapAngle :" + status.mapAngle
                    + " cameraDegree :" + status.cameraDegree + " mapLevel :" + status.mapLevel
                    + " duration :" + status.duration + "\n isMapCenterValid :"
                    + status.isMapCenterValid + " isMapProjectValid :"
                    + status.isMapProjectValid + " isMapAngleValid :" + status.isMapAngleValid
                    + " isCameraDegreeValid :" + status.isCameraDegreeValid + " isMapLevelValid :"
                    + status.isMapLevelValid);
            // When the view is neither car-locked nor in route overview, the whole status is
            // ignored and the camera stays where it is.
            if (eyrieView != null && (eyrieView.isCarLocked() || eyrieView.isRouteOverviewNow())) {
                final AMap aMap = eyrieView.getMap();
                if (status.isMapProjectValid) {
                    // screenAnchorX and screenAnchorY are fractions of the map size, truncated to
                    // pixels. For example, width 1080 and anchor 0.5 give 540. The map then treats
                    // that point as the screen center.
                    int anchorX = (int) (eyrieView.getMapWidth() * status.screenAnchorX);
                    int anchorY = (int) (eyrieView.getMapHeight() * status.screenAnchorY);
                    aMap.setPointToCenter(anchorX, anchorY);
                }
                // Each camera field takes the core's value only when its valid flag is set.
                // Otherwise it copies the current camera, so partial updates leave the other
                // fields unchanged.
                CameraPosition curCamera = aMap.getCameraPosition();
                CameraPosition.Builder builder = CameraPosition.builder();
                if (status.isMapCenterValid) {
                    builder.target(new LatLng(status.mapCenterLat, status.mapCenterLon));
                } else {
                    builder.target(curCamera.target);
                }
                if (!status.isMapAngleValid) {
                    builder.bearing(curCamera.bearing);
                } else {
                    builder.bearing(status.mapAngle);
                }
                if (!status.isCameraDegreeValid) {
                    builder.tilt(curCamera.tilt);
                } else {
                    builder.tilt(status.cameraDegree);
                }
                if (!status.isMapLevelValid) {
                    builder.zoom(curCamera.zoom);
                } else {
                    builder.zoom(status.mapLevel);
                }
                // A duration of zero or less jumps straight to the new position. No animation task
                // is begun, so no end call is needed.
                if (status.duration <= 0) {
                    //不需要动画
                    CameraUpdate camera = CameraUpdateFactory.newCameraPosition(builder.build());
                    aMap.moveCamera(camera);
                } else {
                    //需要动画
                    eyrieView.beginAnimationTask(taskId);
                    CameraUpdate camera = CameraUpdateFactory.newCameraPosition(builder.build());
                    aMap.animateCamera(camera, status.duration,
                            new AMap.CancelableCallback() {
                                // Holds the task id for this one animation. getAndSet(0) hands the
                                // id out once, so a second callback invocation would pass 0
                                // instead of repeating the id.
                                private AtomicLong pending = new AtomicLong(taskId);

                                @Override
                                public void onCancel() {
                                    // After destroy() the view is no longer notified, even if the
                                    // animation is cancelled or finishes later.
                                    if (!destroyed) {
                                        eyrieView.endAnimationTask(pending.getAndSet(0));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    if (!destroyed) {
                                        eyrieView.endAnimationTask(pending.getAndSet(0));
                                    }
                                }
                            });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void speedViewShowOrHideIntervalSegment(boolean isHideMask, float maskRatio) {
        try {
            if (viewChangeListener != null) {
                viewChangeListener.speedViewShowOrHideIntervalSegment(isHideMask, maskRatio);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the last state sent. Repeated calls with the same value are not forwarded, and
     * because it starts false, an initial hide request is dropped.
     */
    private boolean crossImageShown = false;

    @Override
    public final void showOrHideCrossImage(boolean show) {
        try {
            if (crossImageShown != show) {
                crossImageShown = show;
                if (viewChangeListener != null) {
                    viewChangeListener.showOrHideCrossImage(crossImageShown);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isInAnimation() {
        return false;
    }

    @Override
    public final void removeAllAnimations(boolean adsorb) {
    }

    @Override
    public final void setEyrieViewChangeListener(EyrieViewChangeListener listener) {
        viewChangeListener = listener;
    }

    @Override
    public final void setEyrieManager(AMapNaviCoreEyrieManager manager) {
        eyrieManager = manager;
    }

    @Override
    public final int getAnimCount() {
        return 0;
    }

    @Override
    public final void destroy() {
        destroyed = true;
    }

    @Override
    public final TextureWrapper loadTextureData(int id, int iconId) {
        TextureWrapper tw = null;
        try {
            float scale;
            if (eyrieManager != null) {
                int resId;
                // Looks up the drawable name from the manager either in the navi SDK package or in
                // the host app package, depending on the resource configuration.
                if (NaviResourceConfig.useNaviSdkPackage) {
                    resId = ContextProvider.getResources().getIdentifier(
                            eyrieManager.getIconNameById(iconId),
                            "drawable",
                            "com.amap.api.navi");
                } else {
                    resId = ContextProvider.getResources().getIdentifier(
                            eyrieManager.getIconNameById(iconId),
                            "drawable",
                            context.getPackageName());
                }
                TypedValue value = new TypedValue();
                // Passing the TypedValue lets openRawResource record the density of the resource
                // bucket that was chosen, which is used for the scale below.
                InputStream inStream = ContextProvider.getResources().openRawResource(
                        resId, value);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(inStream);
                } finally {
                    // The stream is closed even if decoding throws.
                    inStream.close();
                }
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                // The bitmap is re-encoded as PNG bytes for the core. The quality argument has no
                // effect on lossless PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                byte[] bytes = outStream.toByteArray();
                int iconDensity = value.density;
                // DENSITY_DEFAULT maps to 160 (mdpi). DENSITY_NONE maps to 0, which forces a scale
                // of 1 below. Any other value is kept as is.
                iconDensity = (iconDensity != TypedValue.DENSITY_DEFAULT) ?
                        ((iconDensity == TypedValue.DENSITY_NONE) ?
                                0 : iconDensity)
                        : DisplayMetrics.DENSITY_DEFAULT;

                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int screenDensity = (dm != null) ? dm.densityDpi : 0;
                // Converts from the icon's density to the screen's. For example, a 160-dpi icon on
                // a 480-dpi screen gives 3.0, and a 480-dpi icon on that screen gives 1.0. An
                // unknown density on either side gives 1.
                scale = (screenDensity <= 0 || iconDensity <= 0) ?
                        1f : (float) screenDensity / iconDensity;
                tw = new TextureWrapper();
                // Width and height are the decoded pixel size. decodeStream does not apply density
                // scaling, so the core applies the scale value itself.
                tw.width = bitmap.getWidth();
                tw.height = bitmap.getHeight();
                tw.data = bytes;
                tw.scale = scale;
            }
        } catch (Throwable e) {
            // error message is built but not output
            new StringBuilder("loadTextureData iconResID = "
                    + iconId + ", error :");
        }
        // Null when no manager has been set or when any step of loading fails.
        return tw;
    }
}
