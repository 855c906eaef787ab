// Stand-in for the AMap map SDK's Marker: draws its icon (or a pin) and its title when its info window is shown.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public class Marker {

    private static final float PIN_RADIUS = 24f;
    private final AMap mMap;
    private final MarkerOptions mOptions;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Animation mAnimation;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private boolean mClickable = true;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(32f);
    }

    public String getTitle() {
        return mOptions.title;
    }

    public String getSnippet() {
        return mOptions.snippet;
    }

    public LatLng getPosition() {
        return mOptions.position;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    /**
     * Jumps straight to the end scale and redraws. AMap's Marker plays the animation over its
     * duration.
     */
    public void startAnimation() {
        if (mAnimation != null) {
            mScaleX = mAnimation.toX;
            mScaleY = mAnimation.toY;
            mMap.invalidate();
        }
    }

    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public boolean isClickable() {
        return mClickable;
    }

    private Bitmap icon() {
        return mOptions.icon == null ? null : mOptions.icon.bitmap;
    }

    private float width() {
        return (icon() == null ? 2 * PIN_RADIUS : icon().getWidth()) * mScaleX;
    }

    private float height() {
        return (icon() == null ? 2 * PIN_RADIUS : icon().getHeight()) * mScaleY;
    }

    public boolean contains(float dx, float dy) {
        return Math.abs(dx) <= width() / 2 && dy <= 0 && dy >= -height();
    }

    public void draw(Canvas canvas, float x, float y, boolean infoWindow) {
        canvas.save();
        canvas.scale(mScaleX, mScaleY, x, y);
        if (icon() != null) {
            canvas.drawBitmap(icon(), x - icon().getWidth() / 2f, y - icon().getHeight(), null);
        } else {
            mPaint.setColor(Color.rgb(46, 174, 0));
            canvas.drawCircle(x, y - PIN_RADIUS, PIN_RADIUS, mPaint);
        }
        canvas.restore();
        // Only the title is drawn, as plain text. AMap shows an info window with the title and
        // snippet.
        if (infoWindow && getTitle() != null) {
            mPaint.setColor(Color.BLACK);
            canvas.drawText(getTitle(), x, y - height() - 8, mPaint);
        }
    }
}
