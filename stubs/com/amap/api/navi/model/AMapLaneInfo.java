// Stand-in for the AMap navigation SDK's lane info model.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
