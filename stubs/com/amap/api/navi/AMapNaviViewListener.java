// Stand-in for the AMap navigation view's listener.
package com.amap.api.navi;

public interface AMapNaviViewListener {

    boolean onNaviBackClick();

    void onNaviMapMode(int isLock);

    void onNaviCancel();

    void onNaviSetting();

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviViewLoaded();

    void onMapTypeChanged(int aMapNaviViewType);

    void onNaviViewShowMode(int aMapNaviViewShowMode);
}
