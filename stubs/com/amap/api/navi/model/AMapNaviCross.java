// Stand-in for the AMap navigation SDK's junction view model.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
