// Stand-in for the AMap navigation SDK's route notice model.
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
