// Stand-in for the AMap map SDK's MyLocationStyle.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int mType;

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }
}
