/*
 * Loads an image URL into an ImageView with Glide. It does so only when
 * AndroidLifecycleUtils.canLoadImage accepts the context and the URL is neither null nor empty.
 */
package com.rennotec.zyy.residentapp.common;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.suning.utils.AndroidLifecycleUtils;

public class ImageLoader {
    public static void showRoundedImage(@NonNull Context context, @NonNull ImageView imageView, String url, @DrawableRes int defaultRes) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }
        // On a null or empty URL nothing is loaded, so the ImageView keeps whatever drawable it
        // already had, and a recycled view may still show an old image.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(imageView);
        }

    }

    public static void showRoundedImage(@NonNull Context context, @NonNull ImageView imageView, String url, @DrawableRes int defaultRes, int round, int roundedCorners) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url)

                    .into(imageView);
        }

    }
}
