// Stand-in for the AMap navigation SDK's route calculation result model.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
