// Stand-in for the AMap navigation SDK's navigation info model.
package com.amap.api.navi.model;

public class NaviInfo {
}
