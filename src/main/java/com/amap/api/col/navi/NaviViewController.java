/*
 * Runs the navigation screen inside an LbsNaviView. It inflates the layout, picks a map core view,
 * binds the widgets and click handlers, and keeps their visibility, size and margins in step with
 * orientation, panel state and navigation type. initNaviView must run first, because nearly every
 * field is filled there. onNaviViewLoaded and onConfigurationChanged3 then measure the screen and
 * call layoutViews, which ends in updatePanelState, the central recompute of panel size,
 * lock-center ratios and overlay margins. Callbacks from the core view (show mode, map mode, map
 * type, collapse) update the shared flags isNaviPanelShown, isOverview, isPanelCollapsed and
 * isLandscape before re-laying out. NaviMessageHandler runs the once-per-second settings-popup
 * timer and the delayed hiding of the exit panel.
 */
package com.amap.api.col.navi;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.INavi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.R;
import com.amap.api.navi.core.view.BaseNaviView;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapNaviMarkerOptions;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.services.view.NaviInfoLayout_L;
import com.amap.api.navi.services.view.NaviInfoLayout_P;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.LbsNaviView;
import com.amap.api.navi.view.NightModeImageView;
import com.amap.api.navi.view.NightModeLinearLayout;
import com.amap.api.navi.view.NightModeTextView;
import com.amap.api.navi.view.NightModeView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.StatusBarGpsItemView;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Handles clicks for every button it registers, listens to the core view through
 * MyNaviViewListener, and also implements the core-view change interface a_2. Through a_2 it
 * receives the overlay callback a(boolean, float) and the collapse callback e(boolean).
 */
@SuppressLint("NewApi")
/**
 * 导航界面控制器：负责布局、按钮点击、播报模式和昼夜模式的切换<br>
 */
public final class NaviViewController
        implements
        View.OnClickListener,
        MyNaviViewListener,
        com.amap.api.navi.core.view.a.a_2 {
    /**
     * Placeholder pixel sizes used until readScreenSize overwrites both from the display metrics.
     * Layout math that runs earlier sees these defaults.
     */
    private int screenWidth = 480;
    private int screenHeight = 800;
    /**
     * Map taken from naviCore.getMap() near the end of initNaviView. It stays null if
     * initialization fails before that point, which is why updateLogoMargins and
     * onNaviViewShowMode check it.
     */
    private AMap map;
    private LbsNaviView naviView;

    private RelativeLayout naviContainer;
    /**
     * Core view size seen at the last intersection relayout. relayoutIntersectionView compares
     * against it, so the work is redone only when the size really changes.
     */
    private int lastHeight = 0;
    private int lastWidth = 0;

    /**
     * Fractions of the map view where the locked car is drawn, passed together to
     * setCustomizedLockCenter. updatePanelState sets X to 0.5 in portrait, 0.65 in expanded
     * landscape and 0.75 in collapsed landscape. onNaviMapMode and updatePanelState switch Y
     * between 0.5, 0.7 and 2/3.
     */
    private double centerXRatio = 0.5;
    private double centerYRatio = 2.0 / 3.0;

    Context context;

    /**
     * Static, so it is shared by every controller instance. onNaviViewLoaded writes the measured
     * portrait info panel width into it.
     */
    public static int panelWidth;
    private AMapNaviViewOptions viewOptions = null;

    private boolean isLandscape = false;
    /**
     * Read from AMapNavi in initNaviView. The value 2 selects the sim info layout, turns the
     * settings button into a pause/resume toggle, and skips the settings popup and the
     * parallel-road buttons. The value 1 enables the refresh button and the speed view.
     */
    int naviType = 1;
    private boolean isOverview = false;
    /**
     * Sum of the parallel-road and elevated-road status flags from updateParallelRoadStatus. Any
     * non-zero value makes updateLogoMargins leave room for the switch button.
     */
    private int parallelRoadFlag = 0;
    /**
     * Set by onNaviViewShowMode: true for show modes 1 and 2, false for mode 3. When false,
     * updatePanelState forces the panel open and the map controls (zoom, traffic, broadcast,
     * refresh) become visible.
     */
    private boolean isNaviPanelShown = true;
    /**
     * Pause/resume state for naviType 2. It flips on each click of the settings/continue button,
     * and the button text shows the action the next click performs.
     */
    private boolean isNaviRunning = true;
    /**
     * Written only by updatePanelState, after the forced-expand rule has been applied. It is then
     * read by the visibility, popup and margin helpers.
     */
    private boolean isPanelCollapsed = false;

    /**
     * Static pixel sizes with rough defaults. initNaviView replaces them with dp-converted values
     * (180dp, 74dp, header dimension, 40dp), and readScreenSize sets maxPanelHeight. Because they
     * are static, the last controller to initialize sets them for all instances.
     */
    public static int landPanelWidth = 540;
    public static int landCollapsedHeight = 220;
    public static int headerHeight = 342;
    public static int portCollapsedHeight = 120;
    public static int maxPanelHeight = 500;
    private INavi navi;

    /**
     * Created in initNaviView. Message 1 is the once-per-second settings-popup tick, message 2
     * stops it, and message 3 hides the exit panel.
     */
    NaviMessageHandler messageHandler;
    private NaviEventListener naviEventListener;
    /**
     * Route strategy last applied. When the settings popup closes, it is compared with the stored
     * strategy, and a differing value triggers a recalculation.
     */
    int routeStrategy;

    private View rootView;

    /**
     * Hosting activity. It supplies window attributes, loading dialogs, runOnUiThread and
     * closeScr, so methods that use it need initNaviView to have run.
     */
    AmapRouteActivity activity;

    /**
     * Core map view chosen in initNaviView: an AMapNaviCoreEyrieView or a BaseNaviView. Most map
     * work (lock center, padding, overview, lifecycle) is forwarded to it.
     */
    private com.amap.api.navi.core.view.a naviCore;
    private RelativeLayout footerLandContainer;
    private LinearLayout bottomLayout;
    public NaviInfoLayout_L landInfoLayout;
    public NaviInfoLayout_P portInfoLayout;
    private TextView speedText;
    private LinearLayout forbiddenContainer;
    private TextView forbiddenText;
    private NightModeTextView forbiddenLabel;
    private LinearLayout tmcContainer;
    private TrafficProgressBar trafficBar;
    private NightModeImageView refreshButton;
    private NightModeImageView tmcButton;
    private NightModeImageView previewButton;

    NightModeTextView roadNameText;
    private RelativeLayout roadNameContainer;
    private ZoomInIntersectionView zoomInIntersectionView;
    private NightModeLinearLayout infoLayoutPortrait;
    private NightModeLinearLayout infoLayoutSim;
    private TextView keepOnCaption;
    NightModeTextView remainingDistancePortrait;
    NightModeTextView remainingTimePortrait;
    NightModeTextView remainingTxtPortrait;
    private LinearLayout remainingInfoPortrait;
    private FrameLayout middleContainer;

    private NightModeTextView settingsPortrait;
    private NightModeTextView settingsLand;
    private NightModeTextView exitNaviPortrait;
    private NightModeTextView exitNaviLand;
    private NightModeTextView exitNaviSim;
    private NightModeTextView continueNaviButton;
    private TextView speedModeText;
    private RelativeLayout exitLayout;
    private NightModeTextView exitNaviText;
    private NightModeTextView cancelNaviText;
    private NightModeLinearLayout alertLayout;
    /**
     * Time in ms of the last recalculation request. A refresh click within 6000 ms of it is
     * answered with a toast instead of a new request.
     */
    private long lastRefreshTime;
    private RelativeLayout topLayer;
    private NightModeImageView broadcastButton;
    NightModeLinearLayout broadcastButtonGroup;
    private NightModeImageView detailButton;
    private NightModeImageView conciseButton;
    private NightModeImageView silenceButton;
    private NightModeImageView zoomOutButton;
    private NightModeImageView zoomInButton;
    private LinearLayout zoomLayout;

    private StatusBarGpsItemView gpsView;

    private FrameLayout timeAndKmContainer;
    private FrameLayout customBottomContainer;

    NavigationStatusBarView statusBarView;
    /**
     * Settings popup, created near the end of initNaviView. Opening it dims the window and starts
     * the message-1 tick; its dismiss listener undoes both and applies changed settings.
     */
    private com.amap.api.navi.services.view.g settingsPopup;

    /**
     * Created lazily on the first showRouteNotify. It and tipPopup dismiss each other, so at most
     * one of the two stays up after either show method.
     */
    private com.amap.api.navi.services.view.c routeNotifyPopup;

    private com.amap.api.navi.services.view.h tipPopup;

    AMapNotAvoidInfo notAvoidInfo;

    /**
     * Sent as "route_id" in the bundle that exitNavigation passes to closeScr.
     */
    public int routeId = 12;

    private NightModeView divider1;
    private NightModeView divider2;
    private NightModeImageView roadSwitchesButton;
    private NightModeImageView elevateSwitchesButton;
    private FrameLayout roadSwitchesContainer;
    private DriveWayView drivewayView;
    private RelativeLayout drivewayContainer;
    /**
     * Horizontal-only scale animations (Y stays 1). The exit panel grows from and shrinks to its
     * left edge (pivot X 0). The info panel and broadcast group scale about their right edge
     * (pivot X 1). initNaviView sets each to 300 ms.
     */
    private ScaleAnimation exitPanelShowAnim = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0);
    private ScaleAnimation infoPanelHideAnim = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 1,
            Animation.RELATIVE_TO_SELF, 0);
    private ScaleAnimation exitPanelHideAnim = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0);
    private ScaleAnimation infoPanelShowAnim = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1,
            Animation.RELATIVE_TO_SELF, 0);
    private ScaleAnimation broadcastShowAnim = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1,
            Animation.RELATIVE_TO_SELF, 0);
    /**
     * Keeps the message-1 handler loop rescheduling itself. Cleared by message 2 (from the
     * settings dismiss listener) and by destroy.
     */
    private boolean isDismissTimerActive = true;

    /**
     * 每一个AMapNaviMarkerOptions对应一个在地图上操作的Marker ，提供删除更新功能
     */
    private Map<AMapNaviMarkerOptions, Marker> markerMap = new HashMap<AMapNaviMarkerOptions, Marker>();

    /**
     * Last state reported through a(boolean, float). Comparing against it means the forbidden
     * banner is moved only when the overlay appears or disappears.
     */
    private boolean hasTopOverlay = false;
    private int topOverlayOffset = 0;

    /**
     * Simulated-speed level 1, 2 or 3, meaning 40, 80 or 120 in the setEmulatorNaviSpeed calls of
     * onClick. It starts at 2, and each click moves to the next level and wraps from 3 back to 1.
     */
    private int emulatorSpeedLevel = 2;
    /**
     * True once addTopView has added a view. It makes timeAndKmContainer follow the collapse state
     * and hides the road-name text.
     */
    private boolean hasTopView;

    /**
     * Asks AMapNavi to recompute with the given strategy unless the core reports the destination
     * is reached, in which case it only shows a toast. The timestamp is recorded after the request
     * so the refresh throttle in onClick measures from it. Any throwable is printed and swallowed.
     */
    private void recalculateRoute(int strategy) {
        try {
            if (naviCore.isArrivedEnd()) {
                ToastHelper.show(context, "已到达目的地");
                return;
            }
            activity.showLoadingDialog();
            navi.reCalculateRoute(strategy);
            lastRefreshTime = System.currentTimeMillis();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters. layoutViews and updateMapPadding read isLandscape and the screen size, so
     * both must be refreshed before them.
     */
    public final void onConfigurationChanged3() {
        try {

            isLandscape = this.isLandscapeOrientation();
            readScreenSize();
            layoutViews();
            updateMapPadding();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report(e, "AMapNaviView",
                    "onConfigurationChanged(Configuration newConfig)");
        }
    }

    @SuppressLint({"NewApi","ResourceType"})
    private void layoutViews() {

        // Portrait keeps the footer margin dimension and lifts the traffic bar 150dp. Landscape
        // uses a small margin and 100dp, because the info panel then sits at the side.
        if (!isLandscape) {
            bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(), bottomLayout.getPaddingRight(),
                    (int) ContextProvider.getResources().getDimension(R.dimen.navi_below_margin_footer));

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tmcContainer.getLayoutParams();
            lp.bottomMargin = AppIdentity.dpToPx(context, 150);
            tmcContainer.setLayoutParams(lp);

        } else {
            bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(), bottomLayout.getPaddingRight(),
                    (int) ContextProvider.getResources().getDimension(R.dimen.drive_common_margin_small));

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tmcContainer.getLayoutParams();
            lp.bottomMargin = AppIdentity.dpToPx(context, 100);
            tmcContainer.setLayoutParams(lp);
        }
        statusBarView.layoutView(context, AppIdentity.getStatusBarLayout(context));
        // Lets the core position its own traffic bar for the current orientation and pixel size.
        naviCore.layoutTMC(isLandscape, screenWidth, screenHeight);
        if (!isLandscape) {
            // Widths and heights are 0 until the views have been measured, so the top container is
            // placed only after a real layout pass. In portrait it is centered between the two
            // side switch buttons (10dp plus one button width on each side) and sits above view
            // R.id.iv, raised by the info layout height.
            if (elevateSwitchesButton.getWidth() != 0 && infoLayoutPortrait.getHeight() != 0){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2,-2);
                layoutParams.leftMargin = AppIdentity.dpToPx(context, 10) + elevateSwitchesButton.getWidth();
                layoutParams.rightMargin = AppIdentity.dpToPx(context, 10) + elevateSwitchesButton.getWidth();
                layoutParams.bottomMargin = AppIdentity.dpToPx(context, 5) + infoLayoutPortrait.getHeight();
                layoutParams.height = elevateSwitchesButton.getHeight();
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.iv);
                timeAndKmContainer.setLayoutParams(layoutParams);
            }
            
        } else {
            // In landscape it starts right of the side panel plus two button widths. For example,
            // with 3 px per dp, landPanelWidth 540 and a 120px button, the left margin is 60 + 540
            // + 240 = 840.
            if (elevateSwitchesButton.getWidth() != 0 && landPanelWidth != 0){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2,-2);
                layoutParams.leftMargin = AppIdentity.dpToPx(context, 20) + landPanelWidth + elevateSwitchesButton.getWidth()*2;
                layoutParams.bottomMargin = AppIdentity.dpToPx(context, 2);
                layoutParams.rightMargin = AppIdentity.dpToPx(context, 10) + elevateSwitchesButton.getWidth();
                layoutParams.height = elevateSwitchesButton.getHeight();
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.iv);
                timeAndKmContainer.setLayoutParams(layoutParams);
            }
        }

        updateTopContainer();
        updateBottomContainer();
        // Custom bottom content is shown only in portrait, and only when a view was added through
        // addCustomBottomView.
        if (customBottomContainer.getChildCount() > 0) {
            customBottomContainer.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        updateRoadNameVisibility();
        
        // Popups already on screen are resized in place for the new orientation. The settings
        // popup gets the same bounds onClick uses when opening it. Errors are printed so the panel
        // update below still runs.
        try {
            if (routeNotifyPopup != null && routeNotifyPopup.isShowing()) {
                showPopup(routeNotifyPopup);
            }
            if (tipPopup != null && tipPopup.isShowing()) {
                showPopup(tipPopup);
            }
            if (settingsPopup != null && settingsPopup.isShowing()) {
                if (!isLandscape) {
                    settingsPopup.update(0, 0, screenWidth, screenHeight - headerHeight - AppIdentity.dpToPx(context, 50));
                } else {
                    settingsPopup.update(landPanelWidth + AppIdentity.dpToPx(context, 5), 0, screenWidth - landPanelWidth - AppIdentity.dpToPx(context, 5), screenHeight - AppIdentity.dpToPx(context, 22));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reapplies the current collapse state, so panel sizes, lock center and margins follow the
        // new screen size.
        updatePanelState(isPanelCollapsed);
    }
    
    private void updateTopContainer() {
        // Does nothing unless addTopView added content. The container is hidden while the panel is
        // collapsed.
        if (hasTopView) {
            timeAndKmContainer.setVisibility(isPanelCollapsed ? View.GONE : View.VISIBLE);
        }
    }

    private void updateBottomContainer() {
        // The middle container shows only in portrait with the panel expanded, and only once
        // something was added to it.
        if (middleContainer.getChildCount() > 0) {
            middleContainer.setVisibility(isLandscape || isPanelCollapsed ? View.GONE : View.VISIBLE);
        }
    }

    private void showPopup(PopupWindow popup) {
        // Popups sit 20px above the bottom, plus the height of the custom bottom view so they do
        // not cover it.
        int bottomMargin = 20;
        if (customBottomContainer != null) {
            bottomMargin = 20 + customBottomContainer.getHeight();
        }
        if (!popup.isShowing()) {
            // Portrait uses the full width. Expanded landscape starts right of the side panel;
            // with a 1920px screen and landPanelWidth 540, that gives width 1380 at x 540.
            // Collapsed landscape uses the right half (960 at x 960).
            if (!isLandscape) {
                popup.setWidth(screenWidth);
                popup.showAtLocation(rootView, Gravity.BOTTOM, 0, bottomMargin);
            } else {
                if (!isPanelCollapsed) {
                    popup.setWidth(screenWidth - landPanelWidth);
                    popup.showAtLocation(rootView, Gravity.BOTTOM, landPanelWidth, bottomMargin);
                } else {
                    popup.setWidth(screenWidth / 2);
                    popup.showAtLocation(rootView, Gravity.BOTTOM,
                            screenWidth / 2, bottomMargin);
                }
            }
        } else {
            // 高度传 -1 表示保持当前高度
            if (!isLandscape) {
                popup.update(0, bottomMargin, screenWidth, -1);
            } else {
                if (!isPanelCollapsed) {
                    popup.update(landPanelWidth, bottomMargin,
                            screenWidth - landPanelWidth, -1);
                } else {
                    popup.update(screenWidth / 2, bottomMargin,
                            screenWidth / 2, -1);
                }
            }
        }
    }

    private boolean isLandscapeOrientation() {
        // Landscape if the activity requested landscape or its current configuration is landscape.
        // With no activity it reports portrait.
        return activity != null
                && (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void readScreenSize() {
        // Uses the default display's metrics. maxPanelHeight is about 40% of the height, with
        // integer division first: 1925 / 10 = 192, times 4 = 768.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        maxPanelHeight = screenHeight / 10 * 4;
    }

    private void updateMapPadding() {
        Rect padding;

        // Padding keeps map content clear of the panels. In portrait, the top inset is the header
        // height plus 68dp and the sides are 65dp. In landscape, the left inset is the side panel
        // plus 68dp.
        if (!isLandscape) {
            padding = new Rect(AppIdentity.dpToPx(context, 65), headerHeight + AppIdentity.dpToPx(context, 68), AppIdentity.dpToPx(context, 65),
                    AppIdentity.dpToPx(context, 120));
        } else {
            padding = new Rect(landPanelWidth + AppIdentity.dpToPx(context, 68), AppIdentity.dpToPx(context, 58), AppIdentity.dpToPx(context, 40),
                    AppIdentity.dpToPx(context, 65));
        }
        naviCore.setMapViewPadding(padding);
    }

    /**
     * Attached to the transparent top layer that appears with the broadcast button group. A touch
     * outside the group closes it and is consumed. A touch inside returns false, so the group's
     * buttons still get it.
     */
    class TopLayerTouchListener implements View.OnTouchListener {
        final NaviViewController controller;

        TopLayerTouchListener(NaviViewController controller1) {
            controller = controller1;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionevent) {
            if (!isInZoneOfView(controller.broadcastButtonGroup, (int) motionevent.getRawX(),
                    (int) motionevent.getRawY())) {
                controller.hideBroadcastButtons();
                return true;
            }
            return false;
        }
    }

    /**
     * Holds the controller through a WeakReference, so queued messages do not keep it reachable.
     * Messages that arrive after it is gone are ignored. Exceptions from any case are printed.
     */
    static class NaviMessageHandler extends Handler {
        private WeakReference<NaviViewController> ref;

        NaviMessageHandler(NaviViewController controller) {
            ref = new WeakReference<NaviViewController>(controller);
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                NaviViewController controller = this.ref.get();
                if (controller != null) {
                    switch (msg.what) {
                        case 1:
                            // Tick of the settings popup timer. When g.b() reaches 0, every
                            // pending message is dropped and the popup dismissed, and its dismiss
                            // listener then sends message 2. While isDismissTimerActive is still
                            // set, the next tick is posted 1000 ms later.
                            com.amap.api.navi.services.view.g.c();
                            if (com.amap.api.navi.services.view.g.b() == 0) {
                                removeCallbacksAndMessages(null);
                                controller.settingsPopup.dismiss();
                            }
                            if (controller.isDismissTimerActive) {
                                Message message = obtainMessage();
                                message.what = 1;
                                sendMessageDelayed(message, 1000L);
                            }
                            break;
                        case 2:
                            // Sent by SettingsDismissListener. It clears the flag so a tick that
                            // is already queued does not reschedule.
                            com.amap.api.navi.services.view.g.a();
                            controller.isDismissTimerActive = false;
                            break;
                        case 3:
                            // Posted 10000 ms after the exit panel opens, so the panel closes by
                            // itself. exitNavigation and hideExitPanel remove it when the panel is
                            // closed earlier.
                            controller.hideExitPanel();
                            break;
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only the host view and its context are stored here. Everything else waits for initNaviView.
     */
    public NaviViewController(LbsNaviView naviView) {
        this.naviView = naviView;
        context = naviView.getContext();
    }

    /**
     * With the panel expanded, the portrait info row shows only in portrait, with the exit panel
     * hidden and naviType not 2. The sim row shows under the same conditions but only for naviType
     * 2. The landscape footer follows orientation. A collapsed panel hides all three.
     */
    private void updateInfoVisibility() {
        if (!isPanelCollapsed) {
            infoLayoutPortrait
                    .setVisibility(isLandscape || exitLayout.isShown()
                            || naviType == 2 ? View.GONE : View.VISIBLE);

            infoLayoutSim
                    .setVisibility(isLandscape || exitLayout.isShown()
                            || naviType != 2 ? View.GONE : View.VISIBLE);

            footerLandContainer.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        } else {
            infoLayoutPortrait.setVisibility(View.GONE);
            infoLayoutSim.setVisibility(View.GONE);
            footerLandContainer.setVisibility(View.GONE);
        }
    }
    
    public final void showNewRouteTip(long total, int delta, String via) {
        // Builds the saving text from delta through formatSaving. The tip popup is created once,
        // with the bottom tip animation, and reused.
        String msg = ("新路线大约节省" + AppIdentity.formatSaving(delta));
        if (tipPopup == null) {
            tipPopup = new com.amap.api.navi.services.view.h(context);
            tipPopup.setAnimationStyle(R.style.amap_navi_anim_tip_pop_bottom);
        }
        tipPopup.a(via, msg, total);
        showPopup(tipPopup);
        // The route-notify popup is closed so the two bottom popups do not overlap.
        if (routeNotifyPopup != null) {
            routeNotifyPopup.dismiss();
        }
    }

    /**
     * Runs when the settings popup closes. It stops the timer, restores window alpha from 0.7 to
     * 1.0, and resyncs the broadcast buttons and volume icon with what the popup may have saved.
     * If the stored strategy now differs from routeStrategy, it recalculates and reports
     * onStrategyChanged.
     */
    class SettingsDismissListener implements PopupWindow.OnDismissListener {
        final NaviViewController controller;
        final WindowManager.LayoutParams attributes;

        SettingsDismissListener(NaviViewController controller1, WindowManager.LayoutParams layoutparams) {
            controller = controller1;
            attributes = layoutparams;
        }

        @Override
        public final void onDismiss() {
            try {
                controller.messageHandler.obtainMessage(2).sendToTarget();
                attributes.alpha = 1.0F;
                activity.getWindow().setAttributes(attributes);
                // Broadcast mode is read back from storage, defaulting to 2, because the popup may
                // have changed it.
                updateBroadcastButtons(SettingsStore.getInt(controller.context,
                        "SCALE_BROADCAST_CHANGE", 2));
                if (statusBarView != null && statusBarView.getVolumeView() != null) {
                    statusBarView.getVolumeView().updateMuteMode();
                }
                int i = RouteStrategyHelper.getStrategy(activity);
                if (i != routeStrategy) {
                    routeStrategy = i;
                    recalculateRoute(routeStrategy);
                    INaviInfoCallback naviInfoCallback = AmapNaviPage
                            .getInstance().getCallback();
                    if (naviInfoCallback != null) {
                        naviInfoCallback.onStrategyChanged(i);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    final void hideBroadcastButtons() {
        // Closes the broadcast group and its touch layer. The single broadcast button comes back
        // only while the navigation panel is hidden, matching onNaviViewShowMode.
        broadcastButton.setVisibility(isNaviPanelShown ? View.GONE
                : View.VISIBLE);
        broadcastButtonGroup.setVisibility(View.GONE);
        topLayer.setVisibility(View.GONE);
    }

    private void updateBroadcastButtons(int mode) {
        // Mute mode overrides the stored mode and selects the silence button. Otherwise mode 2
        // selects detail and 1 selects concise, with the matching day/night icons. Any other mode
        // leaves the buttons as they were.
        if (!AmapRouteActivity.isMuteMode) {
            if (mode == 2) {
                silenceButton.setSelected(false);
                detailButton.setSelected(true);
                conciseButton.setSelected(false);
                broadcastButton.setDayNightModeImageResource(
                        R.drawable.btn_broadcast_detail_day, R.drawable.btn_broadcast_detail_night);
            } else if (mode == 1) {
                silenceButton.setSelected(false);
                detailButton.setSelected(false);
                conciseButton.setSelected(true);
                broadcastButton.setDayNightModeImageResource(
                        R.drawable.btn_broadcast_concise_day, R.drawable.btn_broadcast_concise_night);
            }
        } else {
            silenceButton.setSelected(true);
            detailButton.setSelected(false);
            conciseButton.setSelected(false);
            broadcastButton.setDayNightModeImageResource(
                    R.drawable.btn_broadcast_silence_selected, R.drawable.btn_broadcast_silence_selected);
        }
    }

    private void updateLogoMargins() {
        int logoBottomMargin;
        int logoLeftMargin;
        // Moves the map logo clear of the panel. Expanded portrait uses 70dp up and 5dp left.
        // Expanded landscape uses 72dp up and 12dp plus the side panel width. Either way, one
        // switch-button width is added while parallelRoadFlag is non-zero. Collapsed landscape
        // shifts the logo past the half-width panel: 12dp + screenWidth / 2.
        if (!isPanelCollapsed) {
            if (!isLandscape) {
                if (parallelRoadFlag != 0) {
                    logoBottomMargin = AppIdentity.dpToPx(context, 70);
                    logoLeftMargin = AppIdentity.dpToPx(context, 5) + elevateSwitchesButton.getWidth();
                } else {
                    logoBottomMargin = AppIdentity.dpToPx(context, 70);
                    logoLeftMargin = AppIdentity.dpToPx(context, 5);
                }
            } else if (parallelRoadFlag != 0) {
                logoBottomMargin = AppIdentity.dpToPx(context, 72);
                logoLeftMargin = AppIdentity.dpToPx(context, 12) + landPanelWidth + elevateSwitchesButton.getWidth();
            } else {
                logoBottomMargin = AppIdentity.dpToPx(context, 72);
                logoLeftMargin = AppIdentity.dpToPx(context, 12) + landPanelWidth;
            }
        } else if (!isLandscape) {
            logoBottomMargin = AppIdentity.dpToPx(context, 10);
            logoLeftMargin = AppIdentity.dpToPx(context, 5);
        } else {
            logoBottomMargin = AppIdentity.dpToPx(context, 12);
            logoLeftMargin = AppIdentity.dpToPx(context, 12) + screenWidth / 2;
        }
        if (map != null) {
            map.getUiSettings().setLogoBottomMargin(logoBottomMargin);
            map.getUiSettings().setLogoLeftMargin(logoLeftMargin);
        }
    }

    /**
     * Applies changes made in the settings popup to the view options and core, and reports each
     * change to the page callback if one is registered.
     */
    class SettingChangedListener implements com.amap.api.navi.services.view.g.a {
        final NaviViewController controller;

        SettingChangedListener(NaviViewController naviviewctrl) {
            controller = naviviewctrl;
        }

        @Override
        public final void a(int changedMode) {
            // Mode 1 forces day and mode 2 forces night. Any other value turns automatic day/night
            // on, which matches the DAY_NIGHT_MODE value 0 read in initNaviView.
            boolean isNight = false;

            boolean changedNightMode = true;
            switch (changedMode) {
                case 1:
                    changedNightMode = false;
                    break;
                case 2:
                    changedNightMode = false;
                    isNight = true;
                    break;
            }
            viewOptions.setAutoNaviViewNightMode(changedNightMode);
            viewOptions.setNaviNight(isNight);
            naviCore.updateDayNightMode();
            INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
            if (callback != null) {
                callback.onDayAndNightModeChanged(changedMode);
            }
        }

        @Override
        public final void a(boolean isScale) {
            // Stores the auto-zoom choice in the options first, so updateAutoChangeZoom applies
            // the new value.
            viewOptions.setAutoChangeZoom(isScale);
            naviCore.updateAutoChangeZoom();
            INaviInfoCallback naviInfoCallback = AmapNaviPage
                    .getInstance().getCallback();
            if (naviInfoCallback != null) {
                naviInfoCallback.onScaleAutoChanged(isScale);
            }
        }

        @Override
        public final void b(int mode) {
            // Uses setNaviDirection's mapping: 1 gives core mode 1, 2 gives core mode 0.
            controller.setNaviDirection(mode);
            INaviInfoCallback naviInfoCallback = AmapNaviPage
                    .getInstance().getCallback();
            if (naviInfoCallback != null) {
                naviInfoCallback.onNaviDirectionChanged(mode);
            }
        }

        @Override
        public final void c(int mode) {
            // Broadcast changes are only reported here. The popup closing resyncs the broadcast
            // buttons through SettingsDismissListener.
            INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance()
                    .getCallback();
            if (naviInfoCallback != null) {
                naviInfoCallback.onBroadcastModeChanged(mode);
            }
        }
    }

    /**
     * Registered on the settings popup in initNaviView.
     */
    private com.amap.api.navi.services.view.g.a settingsChangeListener = new SettingChangedListener(
            this);

    /**
     * Shows the switch buttons for the road status: a flag of 1 selects the button, 2 deselects
     * it, and 0 hides it. The two flags are summed into parallelRoadFlag, which steers the logo
     * margins. The elevated button is made INVISIBLE rather than GONE, so it keeps its layout
     * space. A null status does nothing.
     */
    public final void updateParallelRoadStatus(AMapNaviParallelRoadStatus roadStatus) {
        try {
            if (roadStatus != null) {
                // For naviType 2 both buttons are hidden, and parallelRoadFlag and the logo
                // margins are left unchanged.
                if(naviType != 2){
                    int flag = roadStatus.getmParallelRoadStatusFlag() + roadStatus.getmElevatedRoadStatusFlag();
                    parallelRoadFlag = flag;
                    if(flag != 0){
                        if(roadStatus.getmParallelRoadStatusFlag() == 0){
                            roadSwitchesButton.setVisibility(View.GONE);
                        } else {
                            roadSwitchesButton.setVisibility(View.VISIBLE);
                            // A flag value other than 0, 1 or 2 shows the button but keeps its
                            // previous selection.
                            if(roadStatus.getmParallelRoadStatusFlag() == 1){
                                roadSwitchesButton.setSelected(true);
                            }
                            if(roadStatus.getmParallelRoadStatusFlag() == 2){
                                roadSwitchesButton.setSelected(false);
                            }
                        }

                        if(roadStatus.getmElevatedRoadStatusFlag() != 0){
                            elevateSwitchesButton.setVisibility(View.VISIBLE);
                            if(roadStatus.getmElevatedRoadStatusFlag() == 1){
                                elevateSwitchesButton.setSelected(true);
                            }
                            if(roadStatus.getmElevatedRoadStatusFlag() == 2){
                                elevateSwitchesButton.setSelected(false);
                            }
                        } else {
                            elevateSwitchesButton.setVisibility(View.INVISIBLE);
                        }
                    } else{
                        roadSwitchesButton.setVisibility(View.GONE);
                        elevateSwitchesButton.setVisibility(View.INVISIBLE);
                    }

                    updateLogoMargins();
                } else {
                    roadSwitchesButton.setVisibility(View.GONE);
                    elevateSwitchesButton.setVisibility(View.INVISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showRouteNotify(AMapNaviRouteNotifyData notifyData) {
        if (routeNotifyPopup == null) {
            routeNotifyPopup = new com.amap.api.navi.services.view.c(context);
            routeNotifyPopup.setAnimationStyle(R.style.amap_navi_anim_tip_pop_bottom);
        }

        // Notify type 21 is passed to the popup's b method and every other type to a. The popup is
        // created once and reused.
        if (notifyData.getNotifyType() == 21) {
            routeNotifyPopup.b(notifyData);
        } else {
            routeNotifyPopup.a(notifyData);
        }

        showPopup(routeNotifyPopup);
        // Closes the new-route tip so only one bottom popup remains.
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    /**
     * Changes only the marker that addMarker stored for these options. An unknown or null key is
     * ignored. A null position or icon leaves that property alone, and a zIndex of exactly 0 is
     * treated as unset.
     */
    public final void updateMarker(AMapNaviMarkerOptions navimapoption) {
        Marker marker;
        if (navimapoption == null) {
            return;
        }
        marker = this.markerMap.get(navimapoption);
        if (marker == null) {
            return;
        } else {
            if (navimapoption.getPosition() != null) {
                com.amap.api.navi.model.AMapNaviLatLng naviCar = navimapoption.getPosition();
                marker.setPosition(new LatLng(naviCar.getLatitude(), naviCar.getLongitude()));
            }
            if (navimapoption.getzIndex() != 0.0F) {
                marker.setZIndex(navimapoption.getzIndex());
            }
            if (navimapoption.getBitmapDescriptor() != null) {
                marker.setIcon(navimapoption.getBitmapDescriptor());
            }
            return;
        }
    }

    /**
     * Passes the lock state to the core. Used to re-lock from the continue buttons and to unlock
     * after a manual zoom.
     */
    public final void setCarLock2(boolean isLock) {
        this.naviCore.setCarLock(isLock);
    }

    /**
     * Forwards the pause lifecycle event to the core. Failures are printed and reported under
     * "onPause()".
     */
    public final void pause() {
        try {
            this.naviCore.onPause();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report(e, "AMapNaviView", "onPause()");
        }
    }

    /**
     * Removes the stored marker from the map and releases it. Null or unknown options do nothing.
     */
    public final void removeMarker(AMapNaviMarkerOptions navimapoption) {
        if (navimapoption != null) {
            Marker marker = (Marker) this.markerMap.get(navimapoption);
            if (marker == null) {
                return;
            } else {
                marker.remove();
                marker.destroy();
            }
        }
    }

    /**
     * Reacts only when the top overlay appears or disappears. The overlay bottom is kept in
     * topOverlayOffset, and the forbidden banner is moved below it, but only while the banner is
     * on screen.
     */
    @Override
    public final void a(boolean hasOverlay, float overlayBottom) {
        if (this.hasTopOverlay != hasOverlay) {
            this.hasTopOverlay = hasOverlay;
            this.topOverlayOffset = (int) overlayBottom;

            if (forbiddenContainer.isShown()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The offset goes through dpToPx, so it is handled as dp. For example, an
                        // overlay bottom of 40.7 becomes 40, and the top margin becomes
                        // dpToPx(46). Without an overlay the margin falls back to 6dp.
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) forbiddenContainer
                                .getLayoutParams();
                        if (!hasTopOverlay) {
                            layoutParams.topMargin = AppIdentity.dpToPx(context, 6);
                        } else {
                            layoutParams.topMargin = AppIdentity.dpToPx(context,
                                    topOverlayOffset + 6);
                        }
                        forbiddenContainer.setLayoutParams(layoutParams);
                    }
                });
            }
        }
    }

    /**
     * Tears down in dependency order: info layouts, the custom top view, popups, the message loop,
     * the event listener, the status bar, the host's children, markers, speech, AMapNavi
     * listeners, and finally the core. The whole sequence shares one try, so a throwable stops the
     * later steps and is logged and reported.
     */
    public final void destroy() {
        try {
            if (landInfoLayout != null) {
                landInfoLayout.recycle();
            }
            if (portInfoLayout != null) {
                portInfoLayout.recycle();
            }
            if(hasTopView) {
            	timeAndKmContainer.removeAllViews();
            }

            if (routeNotifyPopup != null) {
                routeNotifyPopup.a();
                routeNotifyPopup.dismiss();
            }

            if (tipPopup != null) {
                tipPopup.dismiss();
            }

            if (settingsPopup != null && settingsPopup.isShowing()) {
                settingsPopup.dismiss();
            }

            // The flag is cleared before the queue is emptied, so a tick already running does not
            // post another one.
            if (messageHandler != null) {
                isDismissTimerActive = false;
                messageHandler.removeCallbacksAndMessages(null);
            }

            if (naviEventListener != null) {
                naviEventListener.destroy();
            }

            if (statusBarView != null) {
                statusBarView.onDestroy();
            }

            if (naviView != null) {
                naviView.removeAllViews();
            }

            if (markerMap != null) {
                // Each stored marker is removed from the map before the lookup table is cleared.
                for (AMapNaviMarkerOptions markerOption : markerMap.keySet()) {
                    removeMarker(markerOption);
                }
                markerMap.clear();
            }

            if (navi.getIsUseInnerVoice()) {
                navi.stopSpeak();
            }

            navi.removeAMapNaviListener(naviEventListener);
            navi.removeParallelRoadListener(naviEventListener);

            naviCore.onDestroy();

        } catch (Throwable e) {
            AppIdentity.logError(e);
            CrashReporter.report(e, "AMapNaviView", "onDestroy()");
        }
    }

    /**
     * Single click handler for every registered button, dispatched on the view id. Any throwable
     * is logged and reported under "onClick(View v)".
     */
    @Override
    public final void onClick(View view) {
        try {

            int id = view.getId();
            if (R.id.navigation_road_switches == id){
                // Parallel-road switch request 1 and elevated-road request 2, refused with a toast
                // once the destination is reached.
                if (!naviCore.isArrivedEnd()){
                    navi.switchParallelRoad(1);
                } else {
                    ToastHelper.show(context, "已到达目的地");
                }
            } else if (R.id.navigation_elevate_switches == id){
                if (!naviCore.isArrivedEnd()){
                    navi.switchParallelRoad(2);
                } else {
                    ToastHelper.show(context, "已到达目的地");
                }
            }else if (R.id.keep_on_navigation_caption_portrait == id
                    || R.id.navi_sdk_lbs_naviinfo_land_navi_continue == id) {
                // Both continue controls re-lock the camera onto the car.
                setCarLock2(true);
            } else if (R.id.navigation_settings_portrait == id
                    || R.id.navigation_settings_land == id
                    || R.id.autonavi_continue_navi == id) {

                // Outside naviType 2 the button opens settings. Portrait gives it the area below
                // the header minus 50dp; landscape gives it the area right of the side panel plus
                // 5dp, minus 22dp of height. With naviType 2 it toggles pause/resume instead.
                if (naviType != 2) {
                    try {
                        if (!isLandscape) {
                            settingsPopup.setHeight(screenHeight - headerHeight - AppIdentity.dpToPx(context, 50));
                            settingsPopup.setWidth(screenWidth);
                            settingsPopup.showAtLocation(naviView,
                                    Gravity.BOTTOM, 0, 0);
                        } else {
                            settingsPopup.setHeight(screenHeight - AppIdentity.dpToPx(context, 22));
                            settingsPopup.setWidth(screenWidth - landPanelWidth - AppIdentity.dpToPx(context, 5));
                            settingsPopup.showAtLocation(naviView,
                                    Gravity.BOTTOM, landPanelWidth + AppIdentity.dpToPx(context, 5), 0);
                        }

                        WindowManager.LayoutParams layoutparams = activity
                                .getWindow().getAttributes();
                        // Dims the activity window to 0.7. SettingsDismissListener restores 1.0
                        // with these same attributes.
                        layoutparams.alpha = 0.7F;
                        activity.getWindow().setAttributes(layoutparams);

                        settingsPopup
                                .setOnDismissListener(new SettingsDismissListener(
                                        this, layoutparams));

                        // Starts the message-1 tick that counts toward the popup dismissing
                        // itself.
                        isDismissTimerActive = true;
                        messageHandler.obtainMessage(1).sendToTarget();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                } else if (!isNaviRunning) {
                    // In naviType 2 the texts show the next action: "暂停" while running and "开始"
                    // while paused.
                    continueNaviButton.setText("暂停");
                    settingsLand.setText("暂停");
                    navi.resumeNavi();
                    isNaviRunning = true;
                } else {
                    settingsLand.setText("开始");
                    continueNaviButton.setText("开始");
                    navi.pauseNavi();
                    isNaviRunning = false;
                }
            } else if (R.id.exit_navigation_portrait == id
                    || R.id.exit_navigation_land == id
                    || R.id.exit_navigation_sim == id) {
                // Exits at once for naviType 2 or when the activity does not want an exit dialog.
                // Otherwise a click opens the in-place exit panel, replacing the portrait info row
                // and scheduling message 3 for 10000 ms, and a second click closes it.
                if (naviType == 2
                        || !activity.isShowExitNaviDialog()) {
                    exitNavigation();
                } else {
                    if (exitLayout.getVisibility() != View.VISIBLE) {
                        infoLayoutPortrait.setVisibility(View.GONE);
                        infoLayoutPortrait.startAnimation(infoPanelHideAnim);
                        exitLayout.setVisibility(View.VISIBLE);
                        exitLayout.startAnimation(exitPanelShowAnim);
                        messageHandler.sendEmptyMessageDelayed(3, 10000L);
                    } else {
                        hideExitPanel();
                    }
                }
            } else if (R.id.btn_port_navi_refresh == id) {
                // Throttles refresh to once per 6000 ms. If the last request was at time t, a
                // click at t+5000 shows the "当前为最优路线" toast, while a click at t+7000 recalculates.
                boolean isRecently = System.currentTimeMillis()
                        - lastRefreshTime > 6000L ? false : true;

                if (!isRecently) {
                    recalculateRoute(routeStrategy);
                } else {
                    ToastHelper.show(activity, "当前为最优路线");
                }
            } else if (R.id.autonavi_speed_mode == id
                    || R.id.sim_speed == id) {
                // Cycles the simulated speed: level 1 sets 80 and goes to 2, level 2 sets 120 and
                // goes to 3, level 3 sets 40 and goes back to 1. The label shows the new level,
                // and the landscape layout is told the new level.
                switch (emulatorSpeedLevel) {
                    case 1:
                        navi.setEmulatorNaviSpeed(80);
                        emulatorSpeedLevel = 2;
                        speedModeText.setText("中速");
                        break;
                    case 2:
                        navi.setEmulatorNaviSpeed(120);
                        emulatorSpeedLevel = 3;
                        speedModeText.setText("高速");
                        break;
                    case 3:
                        navi.setEmulatorNaviSpeed(40);
                        emulatorSpeedLevel = 1;
                        speedModeText.setText("低速");
                        break;
                }
                landInfoLayout.updateEmulatorInfo(emulatorSpeedLevel);
            } else if (R.id.exit_navi_tv == id) {
                exitNavigation();
            } else if (R.id.cancel_navi_tv == id) {
                hideExitPanel();
            } else if (R.id.navigation_zoom_out == id) {
                // Manual zoom unlocks the car so the lock does not snap the camera back.
                map.animateCamera(CameraUpdateFactory.zoomOut());
                setCarLock2(false);
            } else if (R.id.navigation_zoom_in == id) {
                map.animateCamera(CameraUpdateFactory.zoomIn());
                setCarLock2(false);
            } else if (R.id.navigation_preview == id) {

                try {
                    // Toggles between the route overview and the locked car view, keeping
                    // isOverview in step. onNaviViewShowMode also writes isOverview when the core
                    // changes mode.
                    if (!isOverview) {
                        isOverview = true;
                        naviCore.displayOverview();
                    } else {

                        isOverview = false;
                        naviCore.recoverLockMode();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else if (R.id.navi_sdk_lbs_navi_route_tmc == id) {
                // Flips the map traffic layer and the button's selected state together.
                setTrafficVisible(!map.isTrafficEnabled());
            } else if (R.id.navi_sdk_lbs_broadcast == id) {
                // Swaps the single broadcast button for the three-choice group. The top layer is
                // shown so that a touch outside closes it.
                broadcastButton.setVisibility(View.GONE);
                broadcastButtonGroup.setVisibility(View.VISIBLE);
                broadcastButtonGroup.startAnimation(broadcastShowAnim);
                topLayer.setVisibility(View.VISIBLE);
            } else if (R.id.navi_lbs_silence == id
                    || R.id.navi_lbs_concise == id
                    || R.id.navi_lbs_detail == id) {
                // Concise sends and saves mode 1, and detail sends and saves mode 2. Silence skips
                // setBroadcastMode, keeping the previous mode, and only sets mute. Built-in speech
                // is started or stopped to match, and the mute choice is saved.
                hideBroadcastButtons();
                final boolean isSilence = (R.id.navi_lbs_silence == id);
                // 1 简洁播报，2 详细播报，3 静音
                int mode = 2;
                if (R.id.navi_lbs_silence != id) {
                    if (R.id.navi_lbs_concise != id) {
                        navi.setBroadcastMode(2);
                        SettingsStore.saveBroadcastMode(context, 2);
                    } else {
                        navi.setBroadcastMode(1);
                        mode = 1;
                        SettingsStore.saveBroadcastMode(context, 1);
                    }
                } else {
                    mode = 3;
                }

                if (navi.getIsUseInnerVoice()) {
                    if (!isSilence) {
                        navi.startSpeak();
                    } else {
                        navi.stopSpeak();
                    }
                }
                if (isSilence) {
                    SettingsStore.saveMuteMode(context, true);
                } else {
                    SettingsStore.saveMuteMode(context, false);
                }
                updateBroadcastButtons(mode);
                if (statusBarView != null
                        && statusBarView.getVolumeView() != null) {
                    statusBarView.getVolumeView().updateMuteMode();
                }
                if (settingsPopup != null) {
                    // The settings popup is told about the change so it stays consistent with
                    // these buttons.
                    settingsPopup.e();
                }
            }
        } catch (Throwable e) {
            AppIdentity.logError(e);
            CrashReporter.report(e, "AMapNaviView", "onClick(View v)");
        }

    }

    /**
     * Cancels the pending exit-panel timeout before closing. The activity receives "from" = 2 and
     * the current routeId, and the page callback gets onExitPage(1).
     */
    private void exitNavigation() {
        messageHandler.removeMessages(3);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 2);
        bundle.putInt("route_id", routeId);
        activity.closeScr(bundle);
        INaviInfoCallback naviInfoCallback = AmapNaviPage
                .getInstance().getCallback();
        if (naviInfoCallback != null) {
            naviInfoCallback.onExitPage(1);
        }
    }

    /**
     * Hides the exit panel and cancels its timeout. The portrait info row comes back only in
     * portrait, because landscape uses the side panel.
     */
    private void hideExitPanel() {
        messageHandler.removeMessages(3);
        exitLayout.setVisibility(View.GONE);
        exitLayout.startAnimation(exitPanelHideAnim);
        if (!isLandscape) {
            infoLayoutPortrait.setVisibility(View.VISIBLE);
            infoLayoutPortrait.startAnimation(infoPanelShowAnim);
        }
    }

    /**
     * Hit test in screen coordinates against the view's measured size, with inclusive edges. A
     * view at (100, 200) measuring 50 x 40 accepts x 100..150 and y 200..240. A null view never
     * matches.
     */
    private static boolean isInZoneOfView(View view, int x, int y) {
        if (view != null) {
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();

            if (y >= top && y <= bottom && x >= left && x <= right) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the whole screen. It inflates the layout, picks the core, finds the views, wires
     * listeners, and styles the map. It then applies stored settings to the view options and
     * AMapNavi, shows a Bluetooth or volume toast, and reports initial state to the page callback.
     * The loading dialog opened here is closed in onNaviViewLoaded. Any throwable is logged and
     * reported, and may leave later fields null.
     */
    public final void initNaviView(AmapRouteActivity amapactivity, Bundle bundle) {

        try {
            activity = amapactivity;
            activity.showLoadingDialog("initDialog");
            viewOptions = new AMapNaviViewOptions();
            navi = AMapNavi.getInstance(context);
            naviType = navi.getNaviType();
            rootView = ContextProvider.inflate(context, R.layout.amap_navi_lbs_navi_fragment_textture, null);
            naviView.addView(rootView);

            // The Eyrie core is used only when the feature switch (default true) is on and the
            // page's engine type is 0. Otherwise BaseNaviView is used.
            boolean isEyeCoreViewCreate = FeatureSwitch.getBoolean(context, "eyrie_view_able", true);
            boolean eyriViewPerformanceEnable = AmapNaviPage.getInstance()
                    .getEngineType() == 0;
            if (isEyeCoreViewCreate && eyriViewPerformanceEnable) {
                naviCore = new AMapNaviCoreEyrieView(context);
            } else {
                naviCore = new BaseNaviView(context);
            }

            naviContainer = (RelativeLayout) rootView
                    .findViewById(R.id.navi_sdk_navi_container);
            // Index 0 puts the map under every overlay already in the container.
            naviContainer.addView(naviCore, 0);

            naviCore.onCreate(bundle);
            naviCore.addAMapNaviViewListener(this);
            naviCore.setNaviViewChangeListener(this);

            // Shared AMapNavi and parallel-road listener, tied to this controller and the core. It
            // is registered below and removed in destroy.
            naviEventListener = new NaviEventListener(context, naviCore, this);

            messageHandler = new NaviMessageHandler(this);

            routeStrategy = RouteStrategyHelper.getStrategy(context);

            // Replaces the static pixel defaults with device-scaled values. For example, 180dp
            // becomes 540px at 3 px per dp.
            landPanelWidth = AppIdentity.dpToPx(context, 180);
            landCollapsedHeight = AppIdentity.dpToPx(context, 74);
            headerHeight = (int) ContextProvider.getResources().getDimension(
                    R.dimen.navi_header_height_p);
            portCollapsedHeight = AppIdentity.dpToPx(context, 40);
            exitPanelShowAnim.setDuration(300);
            infoPanelHideAnim.setDuration(300);

            exitPanelHideAnim.setDuration(300);
            infoPanelShowAnim.setDuration(300);

            broadcastShowAnim.setDuration(300);

            // View lookup has its own try, so a failed cast or missing id is reported as
            // "findView()" while setup continues, leaving the remaining fields null.
            try {
                roadSwitchesContainer = (FrameLayout) rootView.findViewById(R.id.navigation_road_switches_container);
                roadSwitchesButton = (NightModeImageView) rootView.findViewById(R.id.navigation_road_switches);
                elevateSwitchesButton = (NightModeImageView) rootView.findViewById(R.id.navigation_elevate_switches);
                landInfoLayout = (NaviInfoLayout_L) rootView
                        .findViewById(R.id.navi_sdk_lbs_navi_expand_land);
                portInfoLayout = (NaviInfoLayout_P) rootView
                        .findViewById(R.id.navi_sdk_lbs_navi_expand_prot);

                speedText = (TextView) rootView
                        .findViewById(R.id.navi_sdk_lbs_navi_speed);

                forbiddenContainer = (LinearLayout) rootView
                        .findViewById(R.id.navi_sdk_lbs_navi_forbidden);

                forbiddenText = (TextView) rootView
                        .findViewById(R.id.navi_sdk_lbs_navi_text_forbidden);
                forbiddenLabel = (NightModeTextView) rootView
                        .findViewById(R.id.navi_sdk_lbs_navi_text_forbidden_label);

                tmcContainer = (LinearLayout) rootView
                        .findViewById(R.id.navigation_tmc_container);

                trafficBar = (TrafficProgressBar) rootView
                        .findViewById(R.id.navi_sdk_lbs_navi_progress_tmcbar);

                refreshButton = (NightModeImageView) rootView
                        .findViewById(R.id.btn_port_navi_refresh);

                zoomInIntersectionView = (ZoomInIntersectionView) naviView
                        .findViewById(R.id.navi_sdk_enlarge_road_layout);

                exitLayout = (RelativeLayout) rootView
                        .findViewById(R.id.exit_layout);

                alertLayout = (NightModeLinearLayout) rootView
                        .findViewById(R.id.navi_alert_layout);

                drivewayContainer = (RelativeLayout) rootView
                        .findViewById(R.id.navi_sdk_lbs_driveway_container);
                drivewayView = (DriveWayView) rootView
                        .findViewById(R.id.navi_sdk_driveway);

                remainingDistancePortrait = (NightModeTextView) rootView
                        .findViewById(R.id.remaining_distance_portrait);
                remainingTimePortrait = (NightModeTextView) rootView
                        .findViewById(R.id.remaining_time_portrait);
                remainingTxtPortrait = (NightModeTextView) rootView
                        .findViewById(R.id.remaining_txt_portrait);
                keepOnCaption = (TextView) rootView
                        .findViewById(R.id.keep_on_navigation_caption_portrait);
                remainingInfoPortrait = (LinearLayout) rootView
                        .findViewById(R.id.remaining_info_portrait);
                middleContainer = (FrameLayout) rootView.findViewById(R.id.lbs_navi_middle);

                settingsPortrait = (NightModeTextView) rootView
                        .findViewById(R.id.navigation_settings_portrait);
                settingsLand = (NightModeTextView) rootView
                        .findViewById(R.id.navigation_settings_land);
                exitNaviPortrait = (NightModeTextView) rootView
                        .findViewById(R.id.exit_navigation_portrait);
                exitNaviLand = (NightModeTextView) rootView
                        .findViewById(R.id.exit_navigation_land);
                exitNaviSim = (NightModeTextView) rootView
                        .findViewById(R.id.exit_navigation_sim);
                continueNaviButton = (NightModeTextView) rootView.findViewById(R.id.autonavi_continue_navi);
                exitNaviText = (NightModeTextView) rootView
                        .findViewById(R.id.exit_navi_tv);
                cancelNaviText = (NightModeTextView) rootView
                        .findViewById(R.id.cancel_navi_tv);
                speedModeText = (TextView) rootView.findViewById(R.id.autonavi_speed_mode);

                tmcButton = (NightModeImageView) rootView.findViewById(R.id.navi_sdk_lbs_navi_route_tmc);
                previewButton = (NightModeImageView) rootView.findViewById(R.id.navigation_preview);

                broadcastButton = (NightModeImageView) rootView
                        .findViewById(R.id.navi_sdk_lbs_broadcast);

                topLayer = (RelativeLayout) rootView.findViewById(R.id.top_layer);
                topLayer.setOnTouchListener(new TopLayerTouchListener(this));

                broadcastButtonGroup = (NightModeLinearLayout) rootView.findViewById(R.id.broadcast_btn_group);

                silenceButton = (NightModeImageView) rootView
                        .findViewById(R.id.navi_lbs_silence);
                conciseButton = (NightModeImageView) rootView
                        .findViewById(R.id.navi_lbs_concise);
                detailButton = (NightModeImageView) rootView
                        .findViewById(R.id.navi_lbs_detail);

                divider1 = (NightModeView) rootView.findViewById(R.id.broadcast_divider_1);
                divider2 = (NightModeView) rootView.findViewById(R.id.broadcast_divider_2);

                zoomLayout = (LinearLayout) rootView
                        .findViewById(R.id.navigation_zoom_layout);
                zoomOutButton = (NightModeImageView) rootView
                        .findViewById(R.id.navigation_zoom_out);
                zoomInButton = (NightModeImageView) rootView
                        .findViewById(R.id.navigation_zoom_in);

               
                timeAndKmContainer = (FrameLayout) rootView.findViewById(R.id.lbs_navi_time_and_km);
                customBottomContainer = (FrameLayout) rootView.findViewById(R.id.lbs_navi_custom_bottom_view);
                
                roadNameContainer = (RelativeLayout) rootView.findViewById(R.id.navi_sdk_lbs_road_name_container);
                roadNameText = (NightModeTextView) rootView.findViewById(R.id.navi_sdk_lbs_road_name);
                
                infoLayoutPortrait = (NightModeLinearLayout) rootView.findViewById(R.id.navigation_info_layout);
                infoLayoutSim = (NightModeLinearLayout) rootView.findViewById(R.id.navigation_info_layout_sim);
                footerLandContainer = (RelativeLayout) rootView.findViewById(R.id.navigation_footer_land_container);
                bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
                statusBarView = (NavigationStatusBarView) rootView.findViewById(R.id.status_bar_container);
                statusBarView.onCreate();
                gpsView = statusBarView.getGPSView();
                // The info layouts' own GPS views are hidden, and gpsView from the status bar is
                // used instead.
                landInfoLayout.setGPSViewVisible(false);
                portInfoLayout.setGPSViewVisible(false);

                roadNameText.setPadding(AppIdentity.dpToPx(context, 15), roadNameText.getPaddingTop(),
                        AppIdentity.dpToPx(context, 15), roadNameText.getPaddingBottom());

                // Hands the intersection view, traffic bar, lane view and speed text to the core
                // so it can update them.
                naviCore.setZoomInIntersectionView(zoomInIntersectionView, true);
                naviCore.setTrafficProgressBar(trafficBar, true);
                naviCore.setDriveWayView(drivewayView, true);

                naviCore.setNaviSpeed(speedText);

            } catch (Throwable e) {
                AppIdentity.logError(e);
                CrashReporter.report(e, "AMapNaviView", "findView()");
            }

            // Registration also has its own try, reported as "initListener()". All buttons route
            // into onClick.
            try {
                navi.addAMapNaviListener(naviEventListener);
                navi.addParallelRoadListener(naviEventListener);
                keepOnCaption.setOnClickListener(this);
                settingsPortrait.setOnClickListener(this);
                settingsLand.setOnClickListener(this);
                exitNaviPortrait.setOnClickListener(this);
                exitNaviLand.setOnClickListener(this);
                exitNaviSim.setOnClickListener(this);
                continueNaviButton.setOnClickListener(this);
                roadSwitchesButton.setOnClickListener(this);
                elevateSwitchesButton.setOnClickListener(this);
                refreshButton.setOnClickListener(this);
                exitNaviText.setOnClickListener(this);
                cancelNaviText.setOnClickListener(this);
                speedModeText.setOnClickListener(this);
                tmcButton.setOnClickListener(this);
                previewButton.setOnClickListener(this);
                broadcastButton.setOnClickListener(this);
                silenceButton.setOnClickListener(this);
                conciseButton.setOnClickListener(this);
                detailButton.setOnClickListener(this);
                zoomOutButton.setOnClickListener(this);
                zoomInButton.setOnClickListener(this);
                landInfoLayout.getContinueButton().setOnClickListener(this);
                landInfoLayout.getSimSpeedButton().setOnClickListener(this);
            } catch (Throwable e) {
                AppIdentity.logError(e);
                CrashReporter.report(e, "AMapNaviView", "initListener()");
            }

            map = naviCore.getMap();
            // Custom traffic colors at a 0.7 ratio for the map's traffic layer.
            MyTrafficStyle trafficStyle = new MyTrafficStyle();
            trafficStyle.setRatio(0.7F);
            trafficStyle.setSmoothColor(Color.parseColor("#CC80CD65"));
            trafficStyle.setCongestedColor(Color.parseColor("#F2CB7257"));
            trafficStyle.setSlowColor(Color.parseColor("#F2D5C247"));
            trafficStyle
                    .setSeriousCongestedColor(Color.parseColor("#CCA52A2A"));
            map.setMyTrafficStyle(trafficStyle);
            UiSettings uiSettings = map.getUiSettings();
            // Built-in zoom and scale controls are turned off. The controller shows its own zoom
            // buttons, and onNaviViewShowMode re-enables the scale bar while the panel is hidden.
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setGestureScaleByMapCenter(true);
            uiSettings.setScaleControlsEnabled(false);

            final boolean isEnableTrafficShow = AmapNaviPage
                    .getInstance().isTrafficEnable();
            setTrafficVisible(isEnableTrafficShow);
            // The stored mute flag (default false) becomes the shared static mute mode. It decides
            // whether built-in speech starts.
            final boolean enableBroadcast = SettingsStore.getBoolean(context, "SCALE_MUTA_CHANGE", false);
            AmapRouteActivity.isMuteMode = enableBroadcast;
            if (navi.getIsUseInnerVoice()) {
                if (!enableBroadcast) {
                    navi.startSpeak();
                } else {
                    navi.stopSpeak();
                }
            }
            View toast = View.inflate(context, R.layout.toast_view, null);
            TextView textView = (TextView) toast.findViewById(R.id.toast_text);
            ImageView imageView = (ImageView) toast
                    .findViewById(R.id.toast_image);

            boolean isBluetoothConnected = false;
            try {

                // Without the Bluetooth permission the device counts as not connected. Otherwise
                // it counts as connected if A2DP, headset or health is connected, or if the
                // Bluetooth network is connected.
                if (!PermissionUtil.hasPermission(context, "android.permission.BLUETOOTH")) {
                    isBluetoothConnected = false;
                } else {
                    BluetoothAdapter adapter = BluetoothAdapter
                            .getDefaultAdapter();
                    if (adapter != null && adapter.isEnabled()) {
                        int a2dpState = adapter
                                .getProfileConnectionState(BluetoothProfile.A2DP);
                        int headsetState = adapter
                                .getProfileConnectionState(BluetoothProfile.HEADSET);
                        int healthState = adapter
                                .getProfileConnectionState(BluetoothProfile.HEALTH);

                        if (a2dpState == BluetoothProfile.STATE_CONNECTED
                                || headsetState == BluetoothProfile.STATE_CONNECTED
                                || healthState == BluetoothProfile.STATE_CONNECTED) {
                            isBluetoothConnected = true;
                        } else {
                            ConnectivityManager cm = (ConnectivityManager) context
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo network = cm
                                    .getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

                            if (network != null && network.isConnected()) {
                                isBluetoothConnected = true;
                            }
                        }
                    }

                    // On connection, a toast names the first bonded device the set returns.
                    if (isBluetoothConnected) {
                        Set<BluetoothDevice> boundDevice = adapter.getBondedDevices();
                        String deviceName = "";
                        if (boundDevice != null) {
                            BluetoothDevice device = boundDevice.iterator().next();
                            if (device != null) {
                                deviceName = device.getName();
                            }
                        }

                        Toast bluetoothToast = new Toast(context);
                        textView.setText("已连接蓝牙" + deviceName);
                        imageView.setImageResource(R.drawable.toast_icon_bluetooth);
                        bluetoothToast.setView(toast);
                        bluetoothToast.setDuration(Toast.LENGTH_SHORT);
                        bluetoothToast.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without Bluetooth, muted mode shows a silence toast. Otherwise a low-volume toast
            // appears when the music stream is under a third of its maximum: with max 15, volume 4
            // gives 12 < 15 and shows it, while 5 gives 15 and does not.
            if (!isBluetoothConnected) {

                if (!enableBroadcast) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                    if (currentVolume * 3 < maxVolume) {
                        Toast bluetoothToast = new Toast(context);
                        textView.setText("音量过低，请调高");
                        imageView.setImageResource(R.drawable.toast_icon_voice_low);
                        bluetoothToast.setView(toast);
                        bluetoothToast.setDuration(Toast.LENGTH_SHORT);
                        bluetoothToast.show();
                    }
                } else {
                    Toast bluetoothToast = new Toast(context);
                    textView.setText("当前导航处于静音模式");
                    imageView.setImageResource(R.drawable.toast_icon_voice_silence);
                    bluetoothToast.setView(toast);
                    bluetoothToast.setDuration(Toast.LENGTH_SHORT);
                    bluetoothToast.show();
                }
            }
            // The settings popup is created after the mute flag is set. refreshNaviState needs the
            // views found above and gpsView.
            settingsPopup = new com.amap.api.navi.services.view.g(context, true);
            settingsPopup.a(settingsChangeListener);
            refreshNaviState();

            NaviSetting setting = navi.getNaviSetting();
            viewOptions.setRouteOverlayOptions(new RouteOverlayOptions());

            // Custom route textures, start/end points and car icon are applied only to the
            // BaseNaviView core.
            if (naviCore instanceof BaseNaviView) {
                RouteOverlayOptions routeOverlayOptions = viewOptions.getRouteOverlayOptions();
                routeOverlayOptions.setSmoothTraffic(BitmapFactory.decodeResource(
                        ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_green));
                routeOverlayOptions.setUnknownTraffic(BitmapFactory.decodeResource(
                        ContextProvider.getResources(),
                        R.drawable.amap_navi_lbs_custtexture));
                routeOverlayOptions.setSlowTraffic(BitmapFactory.decodeResource(
                        ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_slow));
                routeOverlayOptions.setJamTraffic(BitmapFactory.decodeResource(
                        ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_bad));
                routeOverlayOptions.setVeryJamTraffic(BitmapFactory.decodeResource(
                        ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_grayred));
                routeOverlayOptions.setPassRoute(BitmapFactory.decodeResource(
                        ContextProvider.getResources(), R.drawable.amap_navi_lbs_pass_custtexture));
                viewOptions.setStartPointBitmap(ContextProvider.getStartPointBitmap());
                viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), com.suning.R.drawable.abc_textfield_search_activated_mtrl_alpha));
                viewOptions.setCarBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_navi_car));
            }

            final boolean enableScale = SettingsStore.getBoolean(context, "SCALE_AUTO_CHANGE", true);

            viewOptions.setAutoChangeZoom(enableScale);

            // One crossing-drawing setting drives the real, model and Eyrie crossing displays
            // together.
            final boolean enableUpdaterAvoidInfo = setting.isCrossingDrawingEnabled();

            viewOptions.setRealCrossDisplayShow(enableUpdaterAvoidInfo);
            viewOptions.setModeCrossDisplayShow(enableUpdaterAvoidInfo);
            viewOptions.setEyrieCrossDisplay(enableUpdaterAvoidInfo);

            viewOptions.setTrafficLine(AmapNaviPage.getInstance().isTrafficEnable());
            viewOptions.setAutoLockCar(true);
            viewOptions.setLeaderLineEnabled(0xffff0000);

            // Stored day/night value: 0 means automatic, 2 means night, and other values mean
            // fixed day. This matches the settings listener's mapping.
            final int isNightMode = SettingsStore.getInt(context, "DAY_NIGHT_MODE", 0);
            viewOptions.setAutoNaviViewNightMode(isNightMode == 0);
            viewOptions.setNaviNight(2 == isNightMode);
            viewOptions.setAfterRouteAutoGray(true);
            viewOptions.setTilt(35);

            final boolean enableBackupOverlay = AmapNaviPage.getInstance().isDrawBackUpOverlay();
            viewOptions.setDrawBackUpOverlay(enableBackupOverlay);

            // Options are handed to the core only after every option above is set.
            naviCore.setViewOptions(viewOptions);

            naviCore.showArrowOnRoute(false);

            // Stored broadcast mode (default 2) goes to AMapNavi and the buttons. Mute is shown by
            // updateBroadcastButtons regardless of this mode.
            final int voiceMode = SettingsStore.getInt(context, "SCALE_BROADCAST_CHANGE", 2);
            navi.setBroadcastMode(voiceMode);
            updateBroadcastButtons(voiceMode);

            final boolean needNaviScreenAlwaysBright = setting.isScreenAlwaysBright();

            setting.setScreenAlwaysBright(needNaviScreenAlwaysBright);

            final boolean isNeedTrafficItem2ArrInfo = setting.isTrafficInfoUpdateEnabled();

            setting.setTrafficInfoUpdateEnabled(isNeedTrafficItem2ArrInfo);

            final boolean needNaviAVCEngADAS = setting.isCameraInfoUpdateEnabled();

            setting.setCameraInfoUpdateEnabled(needNaviAVCEngADAS);

            // Stored direction (default 2) uses setNaviDirection's mapping.
            final int carDirectionMode = SettingsStore.getInt(context, "CAR_DIRECTION_MODE", 2);

            setNaviDirection(carDirectionMode);

            int broadType;
            INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
            if (naviInfoCallback != null) {
                naviInfoCallback.onScaleAutoChanged(enableScale);
                naviInfoCallback.onDayAndNightModeChanged(isNightMode);
                naviInfoCallback.onNaviDirectionChanged(carDirectionMode);
                // Mute is reported as broadcast mode 3, followed by onStopSpeaking.
                broadType = AmapRouteActivity.isMuteMode ? 3
                        : voiceMode;
                naviInfoCallback.onBroadcastModeChanged(broadType);
                if (AmapRouteActivity.isMuteMode) {
                    naviInfoCallback.onStopSpeaking();
                }
            }

            // Usage record giving view type "2", and "1" or "0" for the Eyrie feature switch.
            StatLogEntry statLogEntry = new StatLogEntry(context, "navi",
                    "7.5.0", "O011");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amap_navi_viewType", "2");
            jsonObject.put("amap_navi_eyrie", !isEyeCoreViewCreate ? "0" : "1");

            statLogEntry.setContent(jsonObject.toString());
            StatReporter.report(statLogEntry, context);
        } catch (Throwable e) {
            AppIdentity.logError(e);
            CrashReporter.report(e, "AMapNaviView", "onCreate(Bundle bundle)");
        }
    }

    /**
     * Keeps the traffic button's selected state in step with the map's traffic layer.
     */
    public final void setTrafficVisible(boolean isEnabled) {
        map.setTrafficEnabled(isEnabled);
        if (tmcButton != null) {
            tmcButton.setSelected(isEnabled);
        }
    }

    public final boolean isTrafficEnabled() {
        return map.isTrafficEnabled();
    }

    public final void setNaviDirection(int direction) {
        // Direction 1 maps to core mode 1 and 2 maps to core mode 0. Other values leave the mode
        // unchanged.
        switch (direction) {
            case 1:
                naviCore.setNaviMode(1);
                break;
            case 2:
                naviCore.setNaviMode(0);
                break;
        }

    }

    /**
     * Resets the panel to the running state. Settings reads "暂停" for naviType 2; refresh shows
     * only while the panel is hidden in naviType 1; the core speed view shows only with the panel
     * shown in naviType 1. Finally the road name and info rows are recomputed.
     */
    final void refreshNaviState() {
        keepOnCaption.setVisibility(View.GONE);
        remainingInfoPortrait.setVisibility(View.VISIBLE);
        String settingTxt = "设置";
        if (naviType == 2) {
            settingTxt = "暂停";
        }

        settingsLand.setText(settingTxt);
        boolean showRefreshButton = !isNaviPanelShown
                && naviType == 1;

        refreshButton.setVisibility(showRefreshButton ? View.VISIBLE
                : View.GONE);

        boolean showSpeed = isNaviPanelShown
                && naviType == 1;

        naviCore.setSpeedViewVisibility(showSpeed ? View.VISIBLE : View.GONE);

        gpsView.setmNavigationBool(naviType != 2);

        landInfoLayout.updateEmulatorInfo(emulatorSpeedLevel);
        landInfoLayout.updateLandContinueLayout(isNaviPanelShown, naviType);
        updateRoadNameVisibility();
        updateInfoVisibility();
    }

    @Override
    public final void onCameraChange(CameraPosition cameraposition) {

        // Only exact zoom 20 disables zoom-in and exact 3 disables zoom-out. Any other zoom
        // re-enables both.
        if (cameraposition.zoom == 20.0F) {
            zoomInButton.setEnabled(false);
        } else if (cameraposition.zoom == 3.0F) {
            zoomOutButton.setEnabled(false);
        } else {
            zoomInButton.setEnabled(true);
            zoomOutButton.setEnabled(true);
        }
    }

    public final void updateForbiddenView() {
        if (forbiddenContainer != null) {
            // The banner needs the panel shown and expanded, the destination not reached, and
            // notAvoidInfo set.
            if (!isNaviPanelShown || isPanelCollapsed
                    || naviCore.isArrivedEnd() || notAvoidInfo == null) {
                forbiddenContainer.setVisibility(View.GONE);
            } else {
                forbiddenContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Central re-layout. It forces the panel open while it is hidden or in overview, resizes the
     * portrait or landscape panel, then recomputes the lock center, road name, lane view, logo and
     * speed positions. Callers pass the requested collapse state, and the result is stored in
     * isPanelCollapsed.
     */
    protected final void updatePanelState(boolean isCollapsed) {

        if (!isNaviPanelShown || isOverview) {
            isCollapsed = false;
        }

        landInfoLayout
                .expandNaviInfo(!isCollapsed);
        portInfoLayout
                .expandNaviInfo(!isCollapsed);
        isPanelCollapsed = isCollapsed;

        if (!isCollapsed) {
            roadSwitchesContainer.setVisibility(View.VISIBLE);
            if (!isLandscape) {

                // Expanded portrait uses the full header height. Expanded landscape uses a
                // full-height panel landPanelWidth wide, which moves the car to 0.65 of the width.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) portInfoLayout
                        .getLayoutParams();
                params.height = headerHeight;

                portInfoLayout.setVisibility(View.VISIBLE);
                portInfoLayout.setLayoutParams(params);
                landInfoLayout.setVisibility(View.GONE);
                centerXRatio = 0.5;
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) landInfoLayout
                        .getLayoutParams();
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = landPanelWidth;

                landInfoLayout.setLayoutParams(params);
                landInfoLayout.setVisibility(View.VISIBLE);
                portInfoLayout.setVisibility(View.GONE);
                centerXRatio = 0.65;
            }
        } else {
            roadSwitchesContainer.setVisibility(View.GONE);
            if (!isLandscape) {
                // Collapsed portrait shrinks the header to portCollapsedHeight. Collapsed
                // landscape uses a half-width strip landCollapsedHeight tall, and the car moves to
                // 0.75.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) portInfoLayout
                        .getLayoutParams();
                params.height = portCollapsedHeight;

                portInfoLayout.setVisibility(View.VISIBLE);
                portInfoLayout.setLayoutParams(params);
                landInfoLayout.setVisibility(View.GONE);
                centerXRatio = 0.5;
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) landInfoLayout
                        .getLayoutParams();
                lp.width = screenWidth / 2;
                lp.height = landCollapsedHeight;

                landInfoLayout.setVisibility(View.VISIBLE);
                landInfoLayout.setLayoutParams(lp);
                portInfoLayout.setVisibility(View.GONE);
                centerXRatio = 0.75;
            }
        }
        // The Y ratio is changed here only in core mode 1. Other modes keep the value
        // onNaviMapMode set.
        int mapMode = naviCore.getNaviMode();

        if(1 == mapMode){
            if (isPanelCollapsed && !isLandscape) {
                centerYRatio = 0.7;
            } else {
                centerYRatio = 0.5;
            }
        }

        updateTopContainer();
        updateBottomContainer();
        updateInfoVisibility();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roadNameContainer.getLayoutParams();

        if (!isLandscape) {
            if (!isPanelCollapsed) {
                params.bottomMargin = AppIdentity.dpToPx(context, 64);
            } else {
                params.bottomMargin = AppIdentity.dpToPx(context, 10);
            }

            params.leftMargin = 0;
        } else {
            // Centers the road name under the car in landscape. With a 1920px screen, ratio 0.65
            // gives 1920 x 0.3 = 576 and ratio 0.75 gives 960, which equals the collapsed panel
            // width.
            params.leftMargin = (int) (screenWidth * (centerXRatio * 2 - 1));
            params.bottomMargin = AppIdentity.dpToPx(context, 10);
        }
        roadNameContainer.setLayoutParams(params);

        updateForbiddenView();
        updatePreviewVisibility();
        naviCore.setCustomizedLockCenter(centerXRatio, centerYRatio);

        // Positions the lane view itself for the BaseNaviView core. Collapsed portrait puts its
        // bottom 10dp below maxPanelHeight plus the collapsed header. The Eyrie core places its
        // own lane info.
        if (!(naviCore instanceof AMapNaviCoreEyrieView)) {
            RelativeLayout.LayoutParams drivewayParams = (RelativeLayout.LayoutParams) drivewayContainer.getLayoutParams();
            if(!isLandscape){
                if(!isPanelCollapsed) {
                    drivewayParams.topMargin = AppIdentity.dpToPx(context, 140);
                } else {
                    drivewayParams.topMargin = maxPanelHeight + portCollapsedHeight + AppIdentity.dpToPx(context, 10) - drivewayView.getHeight();
                }

                drivewayParams.leftMargin = 0;
            } else {
                drivewayParams.topMargin = AppIdentity.dpToPx(context, 20);
                drivewayParams.leftMargin = (int) (screenWidth * (centerXRatio * 2 - 1));
            }

            drivewayContainer.setLayoutParams(drivewayParams);
        } else {
            naviCore.resetLaneInfoLocation(isPanelCollapsed, isLandscape, screenWidth, screenHeight);
        }

        updateLogoMargins();
        naviCore.layoutSpeed(isPanelCollapsed, isLandscape, screenWidth);

        // Applies all the parameter changes above in one layout pass.
        naviView.requestLayout();
    }

    public final void updateRoadNameVisibility() {
        // Hides the road name when it is empty or the "无名道路" placeholder. Otherwise it shows only
        // in naviType 1, with no custom top view, while the panel is shown.
        if (TextUtils.isEmpty(roadNameText.getText().toString())
                || "无名道路".equals(roadNameText.getText().toString())) {
            roadNameText.setVisibility(View.GONE);
        } else {
            boolean flag = (naviType == 1
                    && !hasTopView && isNaviPanelShown);
            roadNameText.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adds a full-size view to the top container. A null view, or a call before the container is
     * found, clears hasTopView. Repeated calls stack further views.
     */
    public final void addTopView(final View view) {
        try {
            if (view == null || timeAndKmContainer == null) {
                hasTopView = false;
                return;
            }
            hasTopView = true;
            
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            timeAndKmContainer.addView(view, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the bottom container to the view's own layout height, so the view must already carry
     * layout params. showPopup later adds this height to the popup offset.
     */
    public final void addCustomBottomView(View view) {
        try {
            
            if (view != null && customBottomContainer != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, view.getLayoutParams().height);
                customBottomContainer.setLayoutParams(layoutParams);
                customBottomContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        view.getLayoutParams().height));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Content added here is shown only in expanded portrait, through updateBottomContainer.
     */
    public final void addBottomView(View view) {
        if (view != null && middleContainer != null) {
            middleContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Forwards the save-state lifecycle event to the core. Failures are printed and reported.
     */
    public final void saveState(Bundle bundle) {
        try {
            naviCore.onSaveInstanceState(bundle);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report(e, "AMapNaviView", "onSaveInstanceState(android.os.Bundle paramBundle)");
        }
    }

    /**
     * Forwards the resume lifecycle event to the core. Failures are printed and reported.
     */
    public final void resume() {
        try {
            naviCore.onResume();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report(e, "AMapNaviView", "onResume()");
        }
    }

    /**
     * Called on layout. The intersection view and lock center are re-laid out only when the core's
     * size changed since the last call; a repeat layout at 1080x1920 does nothing.
     */
    public final void relayoutIntersectionView() {
        try {
            if (lastHeight != naviCore.getHeight() || lastWidth != naviCore.getWidth()) {
                lastHeight = naviCore.getHeight();
                lastWidth = naviCore.getWidth();

                naviCore.layoutIntersectionView(isLandscape, screenWidth, screenHeight);

                naviCore.setCustomizedLockCenter(centerXRatio, centerYRatio);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report(e, "AMapNaviView", "onLayout(boolean changed, int left, int top, int right,\n" +
                    "                            int bottom)");
        }
    }

    /**
     * Tells the core navigation has started.
     */
    public final void startNavi() {
        naviCore.onNaviStart();
    }

    public final boolean isLandscape() {
        return isLandscape;
    }

    /**
     * The overview button is hidden while the panel is collapsed or hidden.
     */
    private void updatePreviewVisibility() {
        if (previewButton != null) {
            previewButton.setVisibility(isPanelCollapsed || !isNaviPanelShown ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Collapse requests from the core are run on the activity's UI thread through
     * updatePanelState.
     */
    @Override
    public final void e(final boolean isCollapsed) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                updatePanelState(isCollapsed);
            }
        });
    }

    /**
     * Switches the core to the route overview. Unlike the preview button, it does not change
     * isOverview.
     */
    public final void displayOverview() {
        naviCore.displayOverview();
    }

    @Override
    public final void onNaviMapMode(int naviMode) {
        // A non-zero core mode puts the car at mid-height, or at 0.7 in collapsed portrait. Mode 0
        // puts it at 2/3. The new center is applied immediately.
        if (naviMode != 0) {
            if (isPanelCollapsed && !isLandscape) {
                centerYRatio = 0.7;
            } else {
                centerYRatio = 0.5;
            }
        } else {
            centerYRatio = 2.0 / 3.0;
        }
        naviCore.setCustomizedLockCenter(centerXRatio, centerYRatio);
    }

    @Override
    public final void onMapTypeChanged(final int type) {

        // Map type 3 is treated as night, and every themed widget and the settings popup switch
        // with it.
        final boolean isDayNightMode = type == 3;

        if (statusBarView != null) {
            statusBarView.processNightMode(isDayNightMode);
        }

        if (tmcButton != null) {
            tmcButton.processNightMode(isDayNightMode);
        }

        if (broadcastButton != null) {
            broadcastButton.processNightMode(isDayNightMode);
        }

        if (settingsPortrait != null) {
            settingsPortrait.processNightMode(isDayNightMode);
        }

        if (exitNaviPortrait != null) {
            exitNaviPortrait.processNightMode(isDayNightMode);
        }

        if (remainingDistancePortrait != null) {
            remainingDistancePortrait.processNightMode(isDayNightMode);
        }

        if (remainingTimePortrait != null) {
            remainingTimePortrait.processNightMode(isDayNightMode);
        }

        if (remainingTxtPortrait != null) {
            remainingTxtPortrait.processNightMode(isDayNightMode);
        }

        if (exitNaviLand != null) {
            exitNaviLand.processNightMode(isDayNightMode);
        }

        if (settingsLand != null) {
            settingsLand.processNightMode(isDayNightMode);
        }

        if (continueNaviButton != null) {
            continueNaviButton.processNightMode(isDayNightMode);
        }

        if (exitNaviSim != null) {
            exitNaviSim.processNightMode(isDayNightMode);
        }

        if (exitNaviText != null) {
            exitNaviText.processNightMode(isDayNightMode);
        }

        if (cancelNaviText != null) {
            cancelNaviText.processNightMode(isDayNightMode);
        }

        if (roadNameText != null) {
            roadNameText.processNightMode(isDayNightMode);
            // The 15dp side padding from initNaviView is applied again after the theme switch.
            roadNameText.setPadding(AppIdentity.dpToPx(context, 15), roadNameText.getPaddingTop(),
                    AppIdentity.dpToPx(context, 15), roadNameText.getPaddingBottom());
        }

        if (settingsPopup != null) {
            settingsPopup.processNightMode(isDayNightMode);
        }

        if (zoomInButton != null) {
            zoomInButton.processNightMode(isDayNightMode);
        }

        if (zoomOutButton != null) {
            zoomOutButton.processNightMode(isDayNightMode);
        }

        if (refreshButton != null) {
            refreshButton.processNightMode(isDayNightMode);
        }

        if (previewButton != null) {
            previewButton.processNightMode(isDayNightMode);
        }

        if (alertLayout != null) {
            alertLayout.processNightMode(isDayNightMode);
        }

        if (infoLayoutPortrait != null) {
            infoLayoutPortrait.processNightMode(isDayNightMode);
        }

        if (infoLayoutSim != null) {
            infoLayoutSim.processNightMode(isDayNightMode);
        }

        if (roadSwitchesButton != null) {
            roadSwitchesButton.processNightMode(isDayNightMode);
        }

        if (elevateSwitchesButton != null) {
            elevateSwitchesButton.processNightMode(isDayNightMode);
        }

        if (forbiddenLabel != null) {
            forbiddenLabel.processNightMode(isDayNightMode);
        }

        if (broadcastButtonGroup != null) {
            broadcastButtonGroup.processNightMode(isDayNightMode);
        }

        if (conciseButton != null) {
            conciseButton.processNightMode(isDayNightMode);
        }

        if (detailButton != null) {
            detailButton.processNightMode(isDayNightMode);
        }

        if (silenceButton != null) {
            silenceButton.processNightMode(isDayNightMode);
        }

        if (divider1 != null) {
            divider1.processNightMode(isDayNightMode);
        }

        if (divider2 != null) {
            divider2.processNightMode(isDayNightMode);
        }

        // The page callback receives the raw map type after the widgets are updated.
        INaviInfoCallback naviInfoCallback = AmapNaviPage
                .getInstance().getCallback();
        if (naviInfoCallback != null) {
            naviInfoCallback.onMapTypeChanged(type);
        }

    }

    /**
     * No action for this listener callback.
     */
    @Override
    public final void onNextRoadClick() {

    }

    /**
     * No action for this listener callback.
     */
    @Override
    public final void onScanViewButtonClick() {

    }

    /**
     * No action for this listener callback.
     */
    @Override
    public final void onLockMap(boolean isLocked) {

    }

    /**
     * Reports false for the back-button callback and does nothing else.
     */
    @Override
    public final boolean onNaviBackClick() {
        return false;
    }

    /**
     * No action for this listener callback.
     */
    @Override
    public final void onNaviCancel() {

    }

    /**
     * No action for this listener callback.
     */
    @Override
    public final void onNaviSetting() {

    }

    /**
     * No action for this listener callback.
     */
    @Override
    public final void onNaviTurnClick() {

    }

    /**
     * First layout once the core has a size. It closes the init dialog, records the core size for
     * relayoutIntersectionView, and stores the measured portrait panel width. It then runs the
     * same steps as onConfigurationChanged3, plus the intersection layout.
     */
    @Override
    public final void onNaviViewLoaded() {
        activity.removeLoadingDialog("initDialog");
        lastHeight = naviCore.getHeight();
        lastWidth = naviCore.getWidth();

        panelWidth = portInfoLayout.getWidth();
        isLandscape = this.isLandscapeOrientation();
        readScreenSize();
        layoutViews();
        updateMapPadding();
        naviCore.layoutIntersectionView(isLandscape, screenWidth, screenHeight);
    }

    @Override
    public final void onNaviViewShowMode(int showMode) {

        try {
            // Show mode 1 is panel shown, 2 is panel shown in overview, and 3 is panel hidden.
            // Other values keep the current flags but still re-apply the visibility below.
            switch (showMode) {
                case 1:
                    isNaviPanelShown = true;
                    isOverview = false;
                    break;
                case 2:
                    isNaviPanelShown = true;
                    isOverview = true;
                    break;
                case 3:
                    isNaviPanelShown = false;
                    isOverview = false;
                    break;
            }
            previewButton.setSelected(isOverview);
            landInfoLayout.updateLandContinueLayout(isNaviPanelShown, naviType);

            // With the panel hidden, the zoom, traffic, broadcast and continue controls appear and
            // the remaining info disappears. Refresh appears only when naviType is 1, and the
            // speed view shows only with the panel up in naviType 1.
            zoomLayout
                    .setVisibility(isNaviPanelShown ? View.GONE : View.VISIBLE);

            boolean isShowRefreshButton = isNaviPanelShown
                    || naviType != 1;

            refreshButton.setVisibility(isShowRefreshButton ? View.GONE
                    : View.VISIBLE);

            boolean isShowSpeedLabel = isNaviPanelShown
                    && naviType == 1;

            naviCore
                    .setSpeedViewVisibility(isShowSpeedLabel ? View.VISIBLE
                            : View.GONE);

            tmcButton.setVisibility(isNaviPanelShown ? View.GONE
                    : View.VISIBLE);

            broadcastButton.setVisibility(isNaviPanelShown ? View.GONE : View.VISIBLE);

            keepOnCaption
                    .setVisibility(isNaviPanelShown ? View.GONE : View.VISIBLE);

            remainingInfoPortrait
                    .setVisibility(isNaviPanelShown ? View.VISIBLE : View.GONE);

            // Bringing the panel back closes any open broadcast group.
            if (isNaviPanelShown) {
                hideBroadcastButtons();
            }

            updatePreviewVisibility();
            updateRoadNameVisibility();
            updateForbiddenView();

            if (map != null) {
                UiSettings uiSettings = map.getUiSettings();
                // The map's scale bar is shown only while the panel is hidden.
                uiSettings.setScaleControlsEnabled(!isNaviPanelShown);
            }
        } catch (Throwable e) {
            AppIdentity.logError(e);
            CrashReporter.report(e, "AMapNaviView", "setCarLock(boolean isLock, boolean autoRestore)");
        }
    }

    /**
     * Forwards the GPS state to the status bar's GPS icon, if it was found.
     */
    public final void updateGpsStatus(boolean isUsing) {
        if (gpsView != null) {
            gpsView.updateGpsStatus(isUsing);
        }
    }

    /**
     * Adds a marker built from the options and remembers it under those options for updateMarker
     * and removeMarker. A missing position or any failure is printed and nothing is stored.
     */
    public final void addMarker(AMapNaviMarkerOptions naviMarkerOption) {
        if (naviMarkerOption != null) {
            try {
                Marker armarker = map.addMarker(
                        new MarkerOptions()
                                .position(
                                        new LatLng(naviMarkerOption
                                                .getPosition().getLatitude(),
                                                naviMarkerOption.getPosition()
                                                        .getLongitude()))
                                .icon(naviMarkerOption.getBitmapDescriptor())
                                .zIndex(naviMarkerOption.getzIndex())
                                .title(naviMarkerOption.getTitle()));
                markerMap.put(naviMarkerOption, armarker);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the limit text for the info's type, keeping the old text when that is empty. The
     * distance label appears only for a positive distance to the car.
     */
    public final void showNotAvoidInfo(AMapNotAvoidInfo aMapNotAvoidInfo) {
        if (aMapNotAvoidInfo != null) {
            String avoidName = AMapNotAvoidInfo
                    .getLimitText(aMapNotAvoidInfo.type);
            if (!TextUtils.isEmpty(avoidName)) {
                forbiddenText.setText(avoidName);
            }

            if (aMapNotAvoidInfo.distToCar > 0) {
                forbiddenLabel.setVisibility(View.VISIBLE);
                forbiddenLabel.setText(AppIdentity
                        .formatDistance(aMapNotAvoidInfo.distToCar));
            } else {
                forbiddenLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A click on a shown exit button goes through onClick's exit branch, which exits directly or
     * toggles the exit panel. Then any open bottom popups are closed.
     */
    public final void dismissPopups() {
        if (exitNaviPortrait != null && exitNaviPortrait.isShown()) {
            exitNaviPortrait.performClick();
        }
        if (exitNaviLand != null && exitNaviLand.isShown()) {
            exitNaviLand.performClick();
        }
        if (exitNaviSim != null && exitNaviSim.isShown()) {
            exitNaviSim.performClick();
        }
        if (routeNotifyPopup != null && routeNotifyPopup.isShowing()) {
            routeNotifyPopup.dismiss();
        }
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    public final boolean isOverview() {
        return isOverview;
    }

    /**
     * Clears the running controls and road name, tells the core the end is reached, and hides the
     * forbidden banner, since isArrivedEnd now reports arrival.
     */
    public final void onArrived() {
        keepOnCaption.setVisibility(View.GONE);
        tmcButton.setVisibility(View.GONE);
        broadcastButton.setVisibility(View.GONE);
        roadNameText.setVisibility(View.GONE);
        remainingInfoPortrait.setVisibility(View.GONE);
        naviCore.onArrivedEnd();
        updateForbiddenView();
    }
}
