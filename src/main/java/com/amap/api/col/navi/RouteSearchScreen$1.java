/*
 * Handles events from the POI input widget of the route search screen and works on the activity's
 * search result, which holds the start, the end and up to three waypoints. Back closes the screen.
 * Clicking a field opens screen request 3 with the city and the field's content. Deleting shifts
 * later waypoints up. Finishing the waypoint choice shows the route panel and recalculates.
 * Switching reverses the trip and recalculates when allowed.
 */
package com.amap.api.col.navi;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.view.PoiInputSearchWidget;
import com.amap.api.navi.view.SlidingUpPanelLayout;

class RouteSearchScreen$1 implements PoiInputSearchWidget.Callback {
	final RouteSearchScreen screen;

	RouteSearchScreen$1(final RouteSearchScreen paramRouteSearchScreen) {
		screen = paramRouteSearchScreen;
	}

	@Override
	public final void onBack() {
		screen.activity.closeScr();
	}

	@Override
	public final void onClick(final int input, final int type,final NaviPoi poi) {
		try {
			Bundle args = new Bundle();
			args.putString("city", screen.locationInfo.getCity());
			// RouteSearchScreen.access$4800 supplies the content for this input and type pair.
			args.putString("content", RouteSearchScreen.access$4800(screen, input, type));
			args.putInt("input_type", input);
			args.putInt("input_type_mid", type);
			// Only input 2 gets the waypoint hint text.
			if (input == 2) {
				args.putString("hint", "请输入途经点");
			}
			screen.activity.newScr(new ScreenRequest(3, args));
			return;
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
		}
	}

	@Override
	public final void onDelete(final int index,final NaviPoi poi) {
		// Later waypoints move up to fill the gap, for example [A, B, C] with index 0 deleted
		// becomes [B, C, null]. Indices of 3 or more change nothing.
		if (index < 3){
			if(index == 0){
				screen.activity.getSearchResult().setFirstMid(screen.activity.getSearchResult().getSecondMid());
				screen.activity.getSearchResult().setSecondMid(screen.activity.getSearchResult().getThirdMid());
				screen.activity.getSearchResult().setThirdMid(null);
			}else if(index == 1){
				screen.activity.getSearchResult().setSecondMid(screen.activity.getSearchResult().getThirdMid());
				screen.activity.getSearchResult().setThirdMid(null);
			}else if(index == 2){
				screen.activity.getSearchResult().setThirdMid(null);
			}
			
		}
		
	}

	@Override
	public final void onFinishChooseMid() {
		// The first time the panel is hidden, it is shown collapsed and the map buttons are raised
		// 150 dp so they sit above it.
		if (screen.hasValidRoutePoints()) {
			if (screen.slidingPanel.getVisibility() == View.GONE) {
				screen.slidingPanel.setVisibility(View.VISIBLE);
				screen.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.NAVI_SDK_COLLAPSED);
				FrameLayout.LayoutParams rparams = (FrameLayout.LayoutParams) screen.mapButtonsLayout.getLayoutParams();
				rparams.bottomMargin = screen.dpToPx(150f);
				screen.mapButtonsLayout.setLayoutParams(rparams);
			}

			RouteSearchScreen.access$5400(screen, screen.calcRouteFlag);
		}
	}

	@Override
	public final void onStartChooseMid() {
	}

	@Override
	public final boolean onSwitch() {
		NaviPoi start = screen.activity.getSearchResult().getStartPoi();
		NaviPoi end = screen.activity.getSearchResult().getEndPoi();
		NaviPoi mid = screen.activity.getSearchResult().getFirstMid();
		NaviPoi mid1 = screen.activity.getSearchResult().getSecondMid();
		NaviPoi mid2 = screen.activity.getSearchResult().getThirdMid();
		// The waypoint order is reversed along with the trip: [A, B, C] becomes [C, B, A] and [A,
		// B] becomes [B, A]. A single waypoint, or none, stays as it is.
		if(mid != null && mid1 != null && mid2 != null){
			//三个点去交换两个
			screen.activity.getSearchResult().setFirstMid(mid2);
			screen.activity.getSearchResult().setThirdMid(mid);
		}else if(mid != null && mid1 != null){
			//目前两个点，交换两个
			screen.activity.getSearchResult().setFirstMid(mid1);
			screen.activity.getSearchResult().setSecondMid(mid);
		}
		// start and end were read before any setter ran, so the swap uses the original values.
		screen.activity.getSearchResult().setStartPoi(end);
		screen.activity.getSearchResult().setEndPoi(start);

		
		// Recalculates only when the finish button is hidden and both original endpoints exist.
		// The method returns true in every case.
		if (!screen.poiSearchWidget.isFinishBtnVisible()) {
			if (start != null && end != null) {
				RouteSearchScreen.access$5400(screen, screen.calcRouteFlag);
			}
		}
		return true;
	}

	@Override
	public final void onSwitchFail() {
	}

}
