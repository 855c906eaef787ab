// Stand-in for the AMap navigation SDK's navigation location model.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
