// Stand-in for the AMap navigation view's options.
package com.amap.api.navi;

public class AMapNaviViewOptions {

    private boolean mAutoDrawRoute = true;

    public void setAutoDrawRoute(boolean autoDrawRoute) {
        mAutoDrawRoute = autoDrawRoute;
    }
}
