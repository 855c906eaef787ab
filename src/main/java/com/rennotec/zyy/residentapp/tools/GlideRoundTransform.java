/*
 * Glide transformation that center-crops the image to the target size, then draws it into a new
 * pooled bitmap as a rounded rectangle. The corner radius is converted from dp to pixels once, at
 * construction. updateDiskCacheKey adds that radius to the cache key, so results for different
 * radii are cached apart.
 */
package com.rennotec.zyy.residentapp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.rennotec.wdfmodule.module.utils.DensityUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角(dp)变换, 先居中裁剪
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.rennotec.zyy.residentapp.tools.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // For example, 8 dp at density 2 gives a radius of 16 pixels.
        radius = DensityUtil.dip2px(context, dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 keeps alpha, so the corners outside the round rect stay transparent, as only
        // the round rect is drawn.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader bitmap is the same size as the rect, so it maps pixel for pixel and CLAMP
        // only touches the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text ends in the pixel radius, for example the ID followed by 16.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
