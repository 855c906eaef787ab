// Stand-in for the AMap map SDK's MyLocationStyle: the stand-in map draws the located position one way.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
