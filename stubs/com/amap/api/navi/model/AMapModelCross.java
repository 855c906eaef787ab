// Stand-in for the AMap navigation SDK's 3D junction view model.
package com.amap.api.navi.model;

public class AMapModelCross {
}
