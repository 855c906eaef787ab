/*
 * Runs turn-by-turn GPS driving navigation from a start point to a device or business location,
 * both passed in the launching intent. onCreate reads the coordinates into single-element start
 * and end lists and registers this activity with the AMapNavi instance. It also sets the
 * navigation view so that it does not draw routes itself. The SDK then drives the flow through
 * callbacks: onInitNaviSuccess requests a drive route, onCalculateRouteSuccess draws it with a
 * RouteOverLay and starts navigation, and onNaviCancel closes the screen. The AMapNaviView
 * lifecycle calls are forwarded from this activity's onCreate, onResume, onPause and onDestroy.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class DaoHangActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Start coordinates (latitude, longitude) and destination coordinates (device_latitude,
     * device_longitude) come from the intent. A missing extra defaults to 0.
     */
    double latitude, longitude, device_latitude, device_longitude;
    protected NaviLatLng mEndLatlng, mStartLatlng;
    protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
    protected List<NaviLatLng> mWayPointList = new ArrayList<NaviLatLng>();
    protected AMapNaviView mAMapNaviView;

    protected AMapNavi mAMapNavi;
    TextView title;
    ImageView back;
    Intent intent;
    /**
     * Selects the end-point icon in onCalculateRouteSuccess. Values 1 and 2 pick different icons,
     * and any other value keeps the overlay's default.
     */
    int type;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setContentView(R.layout.layout_daohang);
        intent = getIntent();
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        device_latitude = intent.getDoubleExtra("device_latitude", 0);
        device_longitude = intent.getDoubleExtra("device_longitude", 0);
        type = intent.getIntExtra("type",0);
        Log.e("jjjj开始", longitude + "," + latitude);
        Log.e("jjjh结束 ", device_longitude + "," + device_latitude);
        // NaviLatLng takes latitude first, while the log lines above print longitude first.
        mStartLatlng = new NaviLatLng(latitude, longitude);
        mEndLatlng = new NaviLatLng(device_latitude, device_longitude);
        sList.add(mStartLatlng);
        eList.add(mEndLatlng);
        mWayPointList.add(mStartLatlng);
        mWayPointList.add(mEndLatlng);
        title = findViewById(R.id.title);
        title.setText("导航");
        back = findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        mWayPointList = new ArrayList<NaviLatLng>();

        // The listener registered here delivers every callback below, starting with
        // onInitNaviSuccess. setUseInnerVoice(true) has the SDK speak guidance itself, and the
        // text callbacks are left empty.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.setUseInnerVoice(true);

        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The saved state must be forwarded to the view before it is used. Automatic route drawing
        // is switched off because onCalculateRouteSuccess draws the route with its own overlay and
        // end icon.
        mAMapNaviView.onCreate(savedInstanceState);
        AMapNaviViewOptions mapNaviViewOptions = mAMapNaviView.getViewOptions();
        mapNaviViewOptions.setAutoDrawRoute(false);
        mAMapNaviView.setViewOptions(mapNaviViewOptions);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    public void onInitNaviFailure() {
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called once the navigator is ready, and only then is a route requested. strategyConvert
     * builds the strategy from five flags, with the first set to true and the rest false. If it
     * throws, strategy stays 0 and the route is still requested.
     */
    @Override
    public void onInitNaviSuccess() {
        int strategy = 0;
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }


    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Only logs separator lines and a pointer to the SDK's error-code reference. errorInfo itself
     * is neither logged nor shown.
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        Log.e("dm", "--------------------------------------------");
        Log.i("dm", "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        Log.e("dm", "--------------------------------------------");
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * Runs after a route is found. Because auto-draw is off, the route is drawn here. The overlay
     * takes the map, the computed path and this context, and gets the end icon chosen by type.
     * Traffic colouring is turned off and the width set to 60. The overlay is then added with the
     * colour array and the path's way-point indices. setWidth is wrapped in a Throwable catch, so
     * a failure there leaves the default width and drawing continues. GPS navigation starts only
     * after the overlay is on the map.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        RouteOverLay routeOverLay = new RouteOverLay(mAMapNaviView.getMap(), mAMapNavi.getNaviPath(), this);
//Display the navigation route
        if(type==1){
            routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.png_equipment_normal));

        }else if(type == 2){
            routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_business_normal));
        }
        routeOverLay.setTrafficLine(false);
        try {
            routeOverLay.setWidth(60);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Ten colour entries, the last five 0, passed unchanged to addToMap.
        int a[]= new int[]{
                Color.BLACK,
                Color.RED,
                Color.BLUE,
                Color.YELLOW,
                Color.GRAY,
                0,
                0,
                0,
                0,
                0,
        };
        routeOverLay.addToMap(a,mAMapNavi.getNaviPath().getWayPointIndex());
        // start GPS navigation
        mAMapNavi.startNavi(AMapNavi.GPSNaviMode);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    /**
     * Values 0, 1 and 2 each toast and log the current road state: between main and side road, on
     * the main road, or on the side road. Any other value is ignored.
     */
    @Override
    public void notifyParallelRoad(int i) {
        if (i == 0) {
            Toast.makeText(this, "当前在主辅路过渡", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在主辅路过渡");
            return;
        }
        if (i == 1) {
            Toast.makeText(this, "当前在主路", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在主路");
            return;
        }
        if (i == 2) {
            Toast.makeText(this, "当前在辅路", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在辅路");
            return;
        }
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }


    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    /**
     * Forwarded so the navigation view pauses along with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onNaviMapMode(int isLock) {

    }

    /**
     * Cancelling navigation from the view closes this screen, which in turn runs the cleanup in
     * onDestroy.
     */
    @Override
    public void onNaviCancel() {
        finish();
    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    /**
     * Only logs. The second message warns that setting a map-loaded listener on the view's map
     * would overwrite the SDK's internal route drawing.
     */
    @Override
    public void onNaviViewLoaded() {
        Log.d("wlx", "导航页面加载成功");
        Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onMapTypeChanged(int aMapNaviViewType) {

    }

    @Override
    public void onNaviViewShowMode(int aMapNaviViewShowMode) {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * Forwards resume to the navigation view, then appends the start and end points to sList and
     * eList again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();

        sList.add(mStartLatlng);
        eList.add(mEndLatlng);
    }
}
