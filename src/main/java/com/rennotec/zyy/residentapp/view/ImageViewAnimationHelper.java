/*
 * Places a tab indicator image of fixed dp width under equal-width tabs that span the full screen
 * width, and animates it to a chosen tab.
 */
package com.rennotec.zyy.residentapp.view;

import android.content.Context;
import android.widget.ImageView;

import com.rennotec.wdfmodule.module.utils.DensityUtil;

/**
 * tab 指示条: 宽 widthDp, 移动到选中 tab 的中间
 */
public class ImageViewAnimationHelper {

    private ImageView imageView;
    private float tabWidth;
    private float offset;

    public ImageViewAnimationHelper(Context context, ImageView imageView, float tabCount, float widthDp) {
        this.imageView = imageView;
        int width = DensityUtil.dip2px(context, widthDp);
        // Changing the width through getLayoutParams takes effect at the next layout pass.
        imageView.getLayoutParams().width = width;
        tabWidth = context.getResources().getDisplayMetrics().widthPixels / tabCount;
        // offset centres the bar within one tab. Example: a 1080 px screen with 3 tabs and 40 dp
        // at density 3 gives tabWidth 360, width 120 and offset 120.
        offset = (tabWidth - width) / 2;
        imageView.setTranslationX(offset);
    }

    public void startAnimation(int index) {
        // Continuing that example, index 2 slides the bar to 2 * 360 + 120 = 840 px over 200 ms.
        imageView.animate().translationX(index * tabWidth + offset).setDuration(200).start();
    }
}
