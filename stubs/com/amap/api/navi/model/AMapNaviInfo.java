// Stand-in for the AMap navigation SDK's old navigation info model.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
