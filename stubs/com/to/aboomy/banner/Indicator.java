// Stand-in for zguop's Banner Indicator: a view that follows the banner's pages.
package com.to.aboomy.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public interface Indicator extends ViewPager.OnPageChangeListener {
    View getView();

    void initIndicatorCount(int count);
}
