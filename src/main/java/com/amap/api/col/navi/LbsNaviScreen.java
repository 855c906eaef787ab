/*
 * Navigation page that attaches to the route activity, registers itself as a listener on the
 * shared AMapNavi engine, and then starts navigation directly, starts it from an existing path, or
 * calculates a route first. createView must run before attach, because attach looks up the
 * navigation view inside rootView. Engine events are forwarded to the INaviInfoCallback held by
 * AmapNaviPage where it exists, and many events are ignored. The routeCalcPending flag links the
 * route calculation started in attach to the success and failure callbacks. refreshView undoes
 * attach by destroying the view and removing the listener, and it reports how long navigation
 * took.
 */
package com.amap.api.col.navi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviMarkerOptions;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.view.LbsNaviView;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 导航页
 */
public final class LbsNaviScreen extends BaseRoutePage implements AMapNaviListener {
	/**
	 * Set true in onArriveDestination and reset in onStartNavi; refreshView reports it as "isnavi"
	 * "1" or "0".
	 */
	private boolean arrived = false;//是否已到达目的地
	/**
	 * Copied from AmapNaviPage in attach. When false, attach starts navigation at once without
	 * checking for a path, and route failures only produce toasts.
	 */
	private boolean naviPageActive = false;//是否为导航页模式
	private LbsNaviView naviView;
	/**
	 * Set only when naviMode is 1, and refreshView subtracts it from the current time under the
	 * same condition.
	 */
	private long startTime;
	/**
	 * Chooses the calculate call in calculateRoute; any value other than 0, 1 or 2 calculates
	 * nothing.
	 */
	private int engineType = 0;//0驾车，1步行，2骑行
	private AMapNavi naviEngine;//导航引擎实例
	/**
	 * Set only in attach just before calculateRoute, and cleared once a success has started
	 * navigation. A retry from the error dialog leaves it set, so its result is still handled as
	 * this page's own.
	 */
	private boolean routeCalcPending = false;//是否由本页发起了算路
	/**
	 * Also decides whether the retry button in the error dialog recalculates.
	 */
	private boolean needCalculateRoute = true;//是否需要在本页算路
	/**
	 * Inflated in createView; attach reads the navigation view from it.
	 */
	private View rootView;
	/**
	 * -1 means no mode was given. attach replaces it with the saved "navi_mode" value, or with 1,
	 * and passes it to every startNavi call.
	 */
	private int naviMode = -1;
	
	@Override
	public final void initViews() {
		
	}

	@Override
	public final void attach(Bundle state, AmapRouteActivity act) {
		// 999 means keep the current orientation; any other value is applied to the activity.
		super.attach(state, act);
		if(activity.orientation != 999){
			activity.setRequestedOrientation(activity.orientation);
		}
		// Initialization runs before the engine instance is fetched and the listener is added.
		// That listener is removed again in refreshView.
		NaviInitializer.init(activity);
		naviEngine = AMapNavi.getInstance(activity);
		naviEngine.addAMapNaviListener(this);
		if(state != null){
			// getInt returns 1 when the key is absent, so a saved state without a mode still
			// yields mode 1.
			naviMode = state.getInt("navi_mode", 1);
		}
		naviPageActive = AmapNaviPage.getInstance().isNaviPage();
		needCalculateRoute = AmapNaviPage.getInstance().needCalculateRoute();
		this.engineType = AmapNaviPage.getInstance().getEngineType();
		// Depends on createView having already set rootView.
		naviView = (LbsNaviView) rootView.findViewById(R.id.navi_sdk_navi_view);
		naviView.onCreate(activity, state);

		// Each custom view from the callback is applied only when it is non-null, so the default
		// part stays otherwise.
		if(AmapNaviPage.getInstance().getCallback() != null){
			View naviView = AmapNaviPage.getInstance().getCallback().getCustomNaviView();
			if(naviView != null){
				this.naviView.setCustomNaviView(naviView);
			}
			View naviBottomView = AmapNaviPage.getInstance().getCallback().getCustomNaviBottomView();
			if(naviBottomView != null){
				this.naviView.setCustomNaviBottomView(naviBottomView);
			}
			View middleView = AmapNaviPage.getInstance().getCallback().getCustomMiddleView();
			if(middleView != null){
				this.naviView.setCustomMiddleView(middleView);
			}
		}
		
		// Reached when there was no saved state to read from.
		if(naviMode == -1){//未指定导航模式时使用默认模式
			naviMode = 1;
		}
		if(naviMode == 1){
			startTime = System.currentTimeMillis();
		}
		// Three paths follow. Outside page mode, navigation starts at once. In page mode with no
		// calculation, navigation starts only if a path already exists. Otherwise a route is
		// calculated and navigation starts in onCalculateRouteSuccess.
		if(!naviPageActive){
			naviEngine.startNavi(naviMode);
		}else{
			if(!needCalculateRoute){
				// With no path and no calculation allowed, a result with code 28 is built. Code 28
				// hides the retry button in showRouteErrorDialog, so the user can only exit.
				if(naviEngine.getNaviPath() == null){//没有可用的导航路径，提示错误
					AMapCalcRouteResult routeResult = new AMapCalcRouteResult(28);
					routeResult
							.setErrorDescription("参数错误，缺失有效的导航路径，无法开始导航");
					Dialog exitDialog = showRouteErrorDialog(activity, routeResult);
					if (exitDialog != null) {
						exitDialog.show();
					}
				}else{
					naviEngine.startNavi(naviMode);
				}

			}else{
				// Car info is set before the drive calculation so it can be used for that
				// calculation.
				AMapCarInfo carInfo = activity.getSearchResult().getCarInfo();
				if(carInfo != null){
					naviEngine.setCarInfo(carInfo);
				}
				
				// Must be set before calculateRoute, because the result callbacks check it to
				// decide whether to start navigation or show the error dialog.
				routeCalcPending = true;
				calculateRoute();
			}
		}

		
		// Any failure while building or sending the statistics entry is printed, so attach still
		// completes.
		try {
			Context context = activity.getApplicationContext();
			StatLogEntry statLogEntry = new StatLogEntry(context, "navi", "7.5.0", "O008");
			JSONObject jSONObject = new JSONObject();
			jSONObject.put("amap_navi_component", "1");
			jSONObject.put("amap_navi_type", engineType + "");
			
			statLogEntry.setContent(jSONObject.toString());
			StatReporter.report(statLogEntry, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加自定义的显示标志位
	 */
	public void addMarker(AMapNaviMarkerOptions options){
		// The marker methods do nothing when naviView is null, which is the case before attach has
		// run.
		if(naviView != null){
			naviView.addPositionMarker(options);
		}
	}

	/**
	 * 更新自定义的显示标志位，需要更新的位置
	 */
	public void updateMarker(AMapNaviMarkerOptions options){
		if(naviView != null){
			naviView.updateMarkerPosition(options);
		}
	}
	/**
	 * 移除自定义的显示标志位
	 */
	public void removeMarker(AMapNaviMarkerOptions options){
		if(naviView != null){
			naviView.removePositionMarker(options);
		}
	}
	@Override
	public final View createView() {
		// Kept in a field because attach looks up the navigation view in it later.
		rootView = ContextProvider.inflate(activity,
				R.layout.amap_navi_lbs_activity_navi, null);
		return rootView;
	}

	@Override
	public final void refreshView() {
		// Teardown: the view is destroyed and the listener removed, so no more engine events reach
		// this page.
		naviView.onDestroy();
		naviEngine.removeAMapNaviListener(this);
		// Navigation is stopped only when AmapNaviPage asks for it; otherwise the engine is left
		// running after the page closes.
		if(AmapNaviPage.getInstance().needDestroyManagerOnExit()){
			naviEngine.stopNavi();
		}
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null){
			callback.onStopSpeaking();
		}
		try {
			// Elapsed milliseconds, for example a start at 10000 and an exit at 70000 give a time
			// of 60000, with "isnavi" "1" only if the destination was reached.
			if(naviMode == 1){//导航耗时统计
				Context context = activity.getApplicationContext();
				StatLogEntry statLogEntry = new StatLogEntry(activity,
						"navi", "7.5.0", "O001");
				JSONObject jSONObject = new JSONObject();
				jSONObject
						.put("time", System.currentTimeMillis() - startTime);
				jSONObject.put(
						"isnavi",
						arrived == false ? "0"
								: "1");
				statLogEntry.setContent(jSONObject.toString());
				StatReporter.report(statLogEntry, context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onBackPressed() {
		// Returns false after showing the exit dialog. Without the dialog it calls onExitPage(1)
		// and returns true.
		if(AmapNaviPage.getInstance().showExitNaviDialog()){//显示退出dialog
			if(naviView != null){
				naviView.showExitDialog();
			}
		}else{
			INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
			if(callback != null){
				callback.onExitPage(1);
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onResume() {
		naviView.onResume();
	}
	
	@Override
	public final void onPause() {
		naviView.onPause();
	}

	/**
	 * Created once and reused. Its content view is inflated again on each call, so the title and
	 * buttons match the latest result.
	 */
	private Dialog exitDialog;
	private Dialog showRouteErrorDialog(final Context context,
                                        AMapCalcRouteResult result) {
		try {
			if (exitDialog == null) {
				exitDialog = new Dialog(context);
				exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				exitDialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			}
			View exitView = ContextProvider.inflate(activity,
					R.layout.amap_navi_lbs_exit_dialog, null);
			TextView title = (TextView) exitView.findViewById(R.id.navi_sdk_strategy_select_title);
			TextView cancelBtn = (TextView) exitView.findViewById(R.id.navi_sdk_lbs_dialog_cancle);
			TextView okBtn = (TextView) exitView.findViewById(R.id.navi_sdk_lbs_dialog_ok);
			View splitLine = exitView.findViewById(R.id.navi_sdk_view_split_line);
			// Both buttons route their clicks to onClick below, which tells them apart by view id.
			cancelBtn.setOnClickListener(LbsNaviScreen.this);
			okBtn.setOnClickListener(LbsNaviScreen.this);
			title.setText(result.getErrorDescription());
			cancelBtn.setText("退出导航");
			okBtn.setText("重试");
			exitDialog.setContentView(exitView);
			exitDialog.setCancelable(false);
			// Code 28 is the no-path result built in attach; without the retry button and split
			// line, only the exit choice remains.
			if(result.getErrorCode() == 28){//无法重试时隐藏重试按钮
				okBtn.setVisibility(View.GONE);
				splitLine.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If inflation fails, this returns whatever dialog already exists, possibly null, so
		// callers check for null before calling show.
		return exitDialog;
	}

	@Override
	public void onClick(View v) {
		try{
			// Retry dismisses the dialog and recalculates only when this page does its own
			// calculation; cancel dismisses it and closes the screen.
			if(v.getId() == R.id.navi_sdk_lbs_dialog_ok){
				exitDialog.dismiss();
				if(needCalculateRoute){
					calculateRoute();
				}
			}else if(v.getId() == R.id.navi_sdk_lbs_dialog_cancle){
				exitDialog.dismiss();
				activity.closeScr();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Walk and ride calculations take coordinates, not POIs, so each POI is reduced to its
	 * latitude and longitude; a null POI gives null.
	 */
	private static NaviLatLng toNaviLatLng(NaviPoi poi){
		if(poi != null){
			return new NaviLatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude);
		}else{
			return null;
		}
	}

	//按引擎类型算路
	private void calculateRoute(){
		// Start, end and waypoints come from the activity's search result. Waypoints and the
		// strategy are used only for driving. The loading dialog shown here is removed in both
		// route result callbacks.
		NaviPoi start = activity.getSearchResult().getStartPoi();
		NaviPoi end = activity.getSearchResult().getEndPoi();
		List<NaviPoi> midList = activity.getSearchResult().getWayPoints();
		int strategy = RouteStrategyHelper.getStrategy(activity);
		activity.showLoadingDialog();
		if(engineType == 0){
			naviEngine.calculateDriveRoute(start, end, midList, strategy);
		}else if(engineType == 1){
			naviEngine.calculateWalkRoute(toNaviLatLng(start), toNaviLatLng(end));
		}else if(engineType == 2){
			naviEngine.calculateRideRoute(toNaviLatLng(start), toNaviLatLng(end));
		}
	}
	
	@Override
	public void onArriveDestination() {
		try{
			// The callback is told false here, while onEndEmulatorNavi reports arrival with true.
			arrived = true;
			INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
			if(callback != null){
				callback.onArriveDestination(false);
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onArrivedWayPoint(int wayPointIndex) {
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null){
			callback.onArrivedWayPoint(wayPointIndex);
		}
	}

	@Override
	public void onCalculateRouteSuccess(int[] routeIds) {

	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
	}


	@Override
	public void onCalculateRouteFailure(final AMapCalcRouteResult routeResult) {
		// The loading dialog is always removed. The error dialog appears only for a calculation
		// this page started in page mode; otherwise a toast appears only for calc route types 3,
		// 12, 0, 1 and 4. The callback always receives the error code.
		activity.removeLoadingDialog();
		if(naviPageActive && routeCalcPending){
			Dialog exitDialog = showRouteErrorDialog(activity, routeResult);
			if (exitDialog != null) {
				exitDialog.show();
			}
			
		}else{
			if(routeResult.getCalcRouteType() == 3 ||
					routeResult.getCalcRouteType() == 12 ||
					routeResult.getCalcRouteType() == 0 ||
					routeResult.getCalcRouteType() == 1 ||
				  routeResult.getCalcRouteType() == 4){
				ToastHelper.show(activity, routeResult.getErrorDescription());
			}
		}
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null){
			callback.onCalculateRouteFailure(routeResult.getErrorCode());
		}
	}

	@Override
	public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
		activity.removeLoadingDialog();
		// Closes an error dialog left open by an earlier failure, for example after a retry
		// succeeds.
		if(exitDialog != null && exitDialog.isShowing()){
			exitDialog.dismiss();
		}
		// Navigation starts only for this page's own calculation. The flag is then cleared, so
		// later success events do not call startNavi again.
		if(naviPageActive && routeCalcPending){
			naviEngine.startNavi(naviMode);
			routeCalcPending = false;
		}
		
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null){
			callback.onCalculateRouteSuccess(result.getRouteid());
		}
	}

	@Override
	public void onEndEmulatorNavi() {
		// Reaching the end of emulated navigation is reported as an arrival, with true.
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null){
			callback.onArriveDestination(true);
		}
	}

	@Override
	public void hideCross() {
		
	}

	@Override
	public void hideLaneInfo() {
		
	}

	@Override
	public void hideModeCross() {
		
	}

	@Override
	public void notifyParallelRoad(int parallelRoadStatus) {
		
	}

	@Override
	public void showCross(AMapNaviCross cross) {
		
	}

	@Override
	public void showLaneInfo(AMapLaneInfo laneInfo) {
		
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
		
	}

	@Override
	public void showModeCross(AMapModelCross modelCross) {
		
	}

	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
		
	}
	

	@Override
	public void onGetNavigationText(int type, String s) {
		// Only this overload forwards text, and the type is dropped.
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null){
			callback.onGetNavigationText(s);
		}
	}
	@Override
	public void onGetNavigationText(String s) {
		
	}
	@Override
	public void onGpsOpenStatus(boolean usefulStatus) {
		
	}

	@Override
	public void onGpsSignalWeak(boolean signalStatus) {
		
	}

	@Override
	public void onInitNaviFailure() {
		
	}

	@Override
	public void onInitNaviSuccess() {
		
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null){
			callback.onLocationChange(location);
		}
	}

	@Override
	public void onNaviInfoUpdate(final NaviInfo info) {
		
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
		
	}

	@Override
	public void onNaviRouteNotify(AMapNaviRouteNotifyData routeNotifyData) {
		
	}
	@Override
	public void onPlayRing(int type) {
		
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		
	}

	@Override
	public void onReCalculateRouteForYaw() {
		
	}

	@Override
	public void onStartNavi(int type) {
		// Reset on every start, so an earlier arrival does not count for a new navigation run.
		arrived = false;
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if(callback != null){
			callback.onStartNavi(type);
		}
	}

	@Override
	public void onTrafficStatusUpdate() {
		
	}

	@Override
	public void updateCameraInfo(AMapNaviCameraInfo[] aMapCameraInfos) {
		
	}

	@Override
	public void updateIntervalCameraInfo(AMapNaviCameraInfo amc,
										 AMapNaviCameraInfo aMapNaviCameraInfo1, int info) {
		
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
		
	}

	@Override
	public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {

	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {
		
	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
		
	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
		
	}

}
