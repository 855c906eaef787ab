// Stand-in for the AMap navigation engine's traffic facility model.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
