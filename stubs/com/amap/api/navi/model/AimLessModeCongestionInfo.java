// Stand-in for the AMap navigation SDK's cruise congestion info model.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
