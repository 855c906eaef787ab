// Stand-in for the AMap navigation SDK's cruise statistics model.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
