/*
 * Fades the top navigation button as the route panel slides open and hides it once the panel is
 * fully open. Guide data is set once per opening, with "当前位置" as the start name when no start
 * exists.
 */
package com.amap.api.col.navi;

import android.view.View;
import android.widget.Button;

import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.view.SlidingUpPanelLayout;

class RouteSearchScreen$8 implements SlidingUpPanelLayout.PanelSlideListener {
	final RouteSearchScreen screen;

	RouteSearchScreen$8(final RouteSearchScreen paramRouteSearchScreen) {
		screen = paramRouteSearchScreen;
	}

	@Override
	public final void onPanelSlide(final View panel,final float slideOffset) {
		try {
			Button isnaviscreen = screen.routeTabLayout.getTopNaviButton();
			if (isnaviscreen != null) {
				isnaviscreen.setAlpha(1.0F - slideOffset);
				if (screen.tipView != null&& screen.tipView.getVisibility() == View.VISIBLE) {
					// The tip fades 4.8 times faster than the button, reaching alpha 0 at an
					// offset of about 0.21.
					screen.tipView.setAlpha(1.0F - 4.8F * slideOffset);
				}
				// Returns early so the button stays invisible, skipping the setVisibility(VISIBLE)
				// call at the end.
				if (slideOffset == 1.0F) {
					isnaviscreen.setVisibility(View.INVISIBLE);
					return;
				} else if ((slideOffset > 0.0F) && (!screen.guideDataSet)) {
					NaviPoi start = screen.activity.getSearchResult().getStartPoi();
					if(start == null){
						start = new NaviPoi("当前位置", null, null);
					}
					NaviPoi end = screen.activity.getSearchResult().getEndPoi();
					if (end != null) {
						screen.routeTabLayout.setGuideData(start.getName(), end.getName(),screen.routeInfo);
					}
					screen.guideDataSet = true;
				} else if (slideOffset == 0.0F) {
					screen.guideDataSet = false;
				}
				isnaviscreen.setVisibility(View.VISIBLE);
			}
			return;
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
		}
	}

	@Override
	public final void onPanelStateChanged(final View panel,final SlidingUpPanelLayout.PanelState previousState,final SlidingUpPanelLayout.PanelState newState) {
	}
}
