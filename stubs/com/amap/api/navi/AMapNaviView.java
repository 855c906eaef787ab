// Stand-in for the AMap navigation view: a plain map view with the lifecycle calls.
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

public class AMapNaviView extends MapView {

    private AMapNaviViewOptions mViewOptions = new AMapNaviViewOptions();

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMapNaviViewOptions getViewOptions() {
        return mViewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        mViewOptions = options;
    }
}
