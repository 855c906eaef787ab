/*
 * Wraps Glide image loading with two guards that can skip the load entirely.
 */
package com.rennotec.zyy.residentapp.tools;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.suning.utils.AndroidLifecycleUtils;

/**
 * @ function   统一管理glide加载图片策略
 */

public class ImageLoader {


    /**
     * @function   显示图片
     * @param context 的context
     * @param imageView 显示到图片   @NonNull
     * @param url  图片链接
     * @param defResId 默认图片资源
     */
    public static void showRoundedImage(@NonNull Context context, @NonNull ImageView imageView,
          String url,@DrawableRes int defResId) {
        // When the lifecycle check says loading isn't possible for this context, nothing is loaded
        // and the view keeps its current image.
        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }
        // An empty or null URL also leaves the view unchanged. defResId is not applied in this
        // case or in any other.
        if(TextUtils.isEmpty(url)){
            return;
        }
        // The URL goes to Glide as is, with no transformation or placeholder.
        Glide.with(context)
                .load(url)
                .into(imageView);


    }


}
