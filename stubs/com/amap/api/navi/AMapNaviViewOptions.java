// Stand-in for the AMap navigation view's options: the stand-in view never draws the route itself.
package com.amap.api.navi;

public class AMapNaviViewOptions {

    public void setAutoDrawRoute(boolean autoDrawRoute) {
    }
}
