// Stand-in for the AMap navigation SDK's service area info model.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
