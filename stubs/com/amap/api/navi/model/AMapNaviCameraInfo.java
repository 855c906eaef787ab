// Stand-in for the AMap navigation SDK's road camera info model.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
