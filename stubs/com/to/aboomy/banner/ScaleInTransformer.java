// Stand-in for zguop's Banner ScaleInTransformer: shrinks the pages beside the current one.
package com.to.aboomy.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        View pager = (View) page.getParent();
        int clientWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        if (clientWidth > 0) {
            position -= (float) pager.getPaddingLeft() / clientWidth;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        // Pivot stays centred in this stub; the library also shifts pivotX sideways.
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
