/*
 * Gives every tab of a TabLayout the same fixed width in dp.
 */
package com.rennotec.zyy.residentapp.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.rennotec.wdfmodule.module.utils.DensityUtil;

/**
 * 设置 TabLayout 每个 tab 的宽度(dp)
 */
public class TabLayoutWidth {

    public static void setTabWidth(final TabLayout tabLayout, final int dp) {
        // post runs the resize on a later UI-thread pass, by which time tabs added before this
        // call exist as views.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Child 0 of TabLayout is the internal LinearLayout strip that holds the tab
                // views.
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                int width = DensityUtil.dip2px(tabLayout.getContext(), dp);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tab = tabStrip.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.width = width;
                    // Weight 0 stops the strip from spreading free space, so the width alone sets
                    // each tab's size. Example: 80 dp at density 3.0 gives 240 px per tab.
                    params.weight = 0;
                    tab.setLayoutParams(params);
                }
            }
        });
    }
}
