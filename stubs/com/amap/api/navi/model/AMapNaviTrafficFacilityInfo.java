// Stand-in for the AMap navigation SDK's traffic facility info model.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
