/*
 * Holds the inputs for one route request: start and end points, up to four individually set via
 * points, a via-point list, and car info. It is a plain holder. Setters store references as given
 * and getters return them unchanged, so unset fields read back as null. The four numbered via
 * fields and the via list are stored separately, and setting one never changes the other.
 */
package com.amap.api.col.navi;

import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.NaviPoi;

import java.util.List;

/**
 * 导航路线信息
 */
public final class NaviRouteInfo {
    private NaviPoi startPoi;
    private NaviPoi endPoi;
    /**
     * 途经点1
     */
    private NaviPoi viaPoi1;
    /**
     * 途经点2
     */    
    private NaviPoi viaPoi2;
    /**
     * 途经点3
     */    
    private NaviPoi viaPoi3;    
    /**
     * 途经点4
     */    
    private NaviPoi viaPoi4;    
    /**
     * 途经点集合
     */
    private List<NaviPoi> viaPois;
    /**
     * Vehicle details for the route; this stays null until setCarInfo is called.
     */
    private AMapCarInfo carInfo;

    public final NaviPoi getStartPoi() {
        return startPoi;
    }

    public final void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public final void setStartPoi(NaviPoi startPoi) {
        this.startPoi = startPoi;
    }

    /**
     * The list reference is kept as passed, so later changes the caller makes to that list show up
     * through getViaPois.
     */
    public final void setViaPois(List<NaviPoi> viaPoints) {
        this.viaPois = viaPoints;
    }

    public final NaviPoi getEndPoi() {
        return endPoi;
    }

    public final void setEndPoi(NaviPoi endPoi) {
        this.endPoi = endPoi;
    }

    public final NaviPoi getViaPoi2() {
        return viaPoi2;
    }

    public final void setViaPoi2(NaviPoi viaPoi2) {
        this.viaPoi2 = viaPoi2;
    }

    public final NaviPoi getViaPoi3() {
        return viaPoi3;
    }

    public final void setViaPoi3(NaviPoi viaPoi3) {
        this.viaPoi3 = viaPoi3;
    }

    public final NaviPoi getViaPoi4() {
        return viaPoi4;
    }

    public final void setViaPoi4(NaviPoi viaPoi4) {
        this.viaPoi4 = viaPoi4;
    }

    public final NaviPoi getViaPoi1() {
        return viaPoi1;
    }

    public final void setViaPoi1(NaviPoi viaPoi1) {
        this.viaPoi1 = viaPoi1;
    }

    public final AMapCarInfo getCarInfo() {
        return carInfo;
    }

    public final List<NaviPoi> getViaPois() {
        return viaPois;
    }
}
