/*
 * Builds and drives the guidance overlay of an AMapNaviView: the constructor inflates the panel
 * layout, puts a BaseNaviView map under it at index 0, looks up the inner widgets and registers
 * this object as navigation and parallel-road listener on the AMapNavi instance. The host forwards
 * its lifecycle through the methods ending in 2, and aMap and activity stay null until onCreate2,
 * so logo margins, the scale control and dialogs are skipped before it. Engine and view callbacks
 * update shared state (isNaviMode, isOverviewMode, isInfoExpanded, parallelRoadFlags,
 * notAvoidInfo), and the update helpers turn that state into widget visibility and layout.
 * onNaviViewLoaded runs the first full layout pass, and onDestroy2 unregisters the listeners and
 * releases the views.
 */
package com.amap.api.col.navi;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.R;
import com.amap.api.navi.core.view.AbstractNaviView;
import com.amap.api.navi.core.view.BaseNaviView;
import com.amap.api.navi.core.view.GroupedNaviView;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.services.view.LoadingDialogFragment;
import com.amap.api.navi.services.view.NaviInfoLayout_L;
import com.amap.api.navi.services.view.NaviInfoLayout_P;
import com.amap.api.navi.services.view.SettingPanel;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.NightModeImageView;
import com.amap.api.navi.view.NightModeLinearLayout;
import com.amap.api.navi.view.NightModeTextView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficBarView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.autonavi.ae.guide.model.NaviCongestionInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.lang.ref.WeakReference;

/**
 * AMapNaviView中逻辑实现委托类
 */

public final class AMapNaviViewDelegate
        implements View.OnClickListener, AMapNaviViewListener, MyNaviListener, ParallelRoadListener,
        AbstractNaviView.NaviViewChangeListener {

    //当前手机屏幕宽高
    private int screenWidth;
    /**
     * Both screen dimensions stay 0 until updateScreenSize runs, which happens in onNaviViewLoaded
     * and onConfigurationChanged2; layout code that runs earlier sees 0.
     */
    private int screenHeight;
    //地图view高度
    private int mapViewHeight;
    //地图view宽度
    private int mapViewWidth;
    //屏幕一半宽度
    private int halfScreenWidth;
    //竖屏情况下底部指引界面的高度
    private int portraitPanelHeight;

    //地图中心显示位置
    private double mapCenterX;
    /**
     * Lock-center position as fractions of the map view, passed to setCustomizedLockCenter. X is
     * chosen by updateMapCenter from orientation and expand state; Y is 2/3 unless the options
     * give a positive value.
     */
    private double mapCenterY;

    // 是否为导航模式
    private boolean isNaviMode;
    // 是否为概览模式
    private boolean isOverviewMode;
    // 是否支持平行路切换的标记
    private int parallelRoadFlags;

    //标识导航底部info是否在展开状态
    private boolean isInfoExpanded;

    /**
     * Set only by onOverHeightChanged, and only when the reported state differs from the stored
     * one. It decides whether the forbidden (restriction) tag gets the extra top margin.
     */
    private boolean isHeaderOverlapped;
    /**
     * Stored as an int from the reported float padding and later fed to dipToPixel, so it is
     * treated as a dp value.
     */
    private int headerOverlapOffset;

    /**
     * Never left null after construction: the constructor substitutes a default instance, and
     * setViewOptions ignores null.
     */
    private AMapNaviViewOptions viewOptions;
    private Context context;
    /**
     * Null until onCreate2 resolves it from the context; the loading-dialog helpers do nothing
     * while it is null.
     */
    private Activity activity;
    private AMapNaviView naviView;
    /**
     * The AMapNavi instance obtained for this context; this delegate registers itself on it in
     * initListener and removes itself in onDestroy2.
     */
    private AMapNavi naviInstance;
    private RelativeLayout naviRootLayout;
    /**
     * Holds only the last non-null listener passed to setNaviViewListener; it is asked about back
     * clicks and told about cancel and settings clicks.
     */
    private AMapNaviViewListener naviViewListener;
    /**
     * The map view, inserted at child index 0 of the inflated layout so every panel in that layout
     * draws above it.
     */
    private AbstractNaviView baseNaviView;
    /**
     * Created last in the constructor; runs the delayed auto-overview message and the posted
     * layout Runnables on the thread that built the delegate.
     */
    private Handler handler;

    /**
     * Copied from baseNaviView in onCreate2; updateLogoMargin and onNaviViewShowMode check it for
     * null before touching the UI settings.
     */
    private AMap aMap;

    //外部设置的视图
    private DriveWayView driveWayView;
    /**
     * The external views in this group are null until their setters receive a non-null view;
     * onDestroy2 hides and recycles whichever were set.
     */
    private ZoomInIntersectionView zoomInIntersectionView;
    private TrafficProgressBar trafficProgressBar;
    private TrafficBarView trafficBarView;
    private DirectionView directionView;
    private TrafficButtonView trafficButtonView;
    private NextTurnTipView nextTurnTipView;
    private ZoomButtonView zoomButtonView;
    private OverviewButtonView overviewButtonView;

    //放大路口背景图
    private ZoomInIntersectionView enlargeRoadView;
    /**
     * Inner views found in the inflated layout; findView hands them to baseNaviView with the flag
     * true, while the external setters pass false.
     */
    private DirectionView directionViewInner;
    private RelativeLayout driveWayContainer;
    private DriveWayView driveWayViewInner;
    //定位标识 + 导航info面板展开后的视图
    private NaviInfoLayout_L landInfoLayout;
    private NaviInfoLayout_P portInfoLayout;
    //实时速度
    private TextView speedTextView;
    //常规导航底下合并的面板
    private NightModeLinearLayout navigationInfoLayout;
    //模拟导航底下合并的面板
    private NightModeLinearLayout navigationInfoSimLayout;
    //与上面的合并，横屏底部面板视图的容器
    private RelativeLayout landFooterContainer;
    //竖屏状态下继续导航的文本View
    private TextView keepOnCaptionView;
    //竖屏下退出导航的View
    private NightModeTextView exitPortraitView;
    //横屏下退出导航的View
    private NightModeTextView exitLandView;
    //退出导航View的整体容器
    private RelativeLayout exitLayout;
    //退出导航弹窗
    private NightModeLinearLayout naviAlertLayout;
    //导航提示框 退出导航功能按钮
    private NightModeTextView exitNaviTextView;
    //导航提示框 取消退出导航功能按钮
    private NightModeTextView cancelNaviTextView;
    //与“退出导航”对应的分割线
    private NightModeImageView footerLineEndImage;
    //竖屏下设置的View
    private NightModeTextView settingsPortraitView;
    //横屏下设置的View
    private NightModeTextView settingsLandView;
    //竖屏下剩余数据面板
    private LinearLayout remainingInfoPortrait;
    //竖屏下剩余数据面板，剩余距离
    private NightModeTextView remainingDistanceView;
    //竖屏下剩余数据面板，剩余时间
    private NightModeTextView remainingTimeView;
    //竖屏下剩余数据面板，“剩余”文字
    private NightModeTextView remainingTxtView;
    //双平行路可用时显示的View
    private FrameLayout roadSwitchesContainer;
    /**
     * Visibility and selected state of both switch images come from notifyParallelRoad; clicks
     * call switchParallelRoad with 1 for this image and 2 for the elevated one.
     */
    private NightModeImageView roadSwitchesImage;
    private NightModeImageView elevateSwitchesImage;
    //路况Tmc导航的View
    private TrafficButtonView trafficTmcView;
    //缩放、预览、引导视图右侧功能控制面板容器
    private LinearLayout zoomAndPreviewLayout;
    //缩放按钮，实际功能类实例
    private ZoomButtonView zoomButtonInner;
    //预览按钮，实际功能类实例
    private OverviewButtonView overviewButtonInner;
    //路况条
    private TrafficProgressBar trafficBarInner;
    /**
     * Its margins are recomputed in setInfoExpanded so the road name sits above the portrait
     * footer or at the lock-center offset in landscape.
     */
    private RelativeLayout roadNameContainer;
    /**
     * Its text is the current road name from onInnerNaviInfoUpdate, and updateRoadNameVisibility
     * reads that text back to decide whether to show it.
     */
    private NightModeTextView roadNameView;
    /**
     * Shown or hidden together with zoomAndPreviewLayout from viewOptions.isLayoutVisible().
     */
    private RelativeLayout middleLayout;
    //刷新按钮
    private NightModeImageView refreshImage;
    //限行
    private LinearLayout forbiddenLayout;
    /**
     * Receives the restriction label from onNaviInfoUpdate; left unchanged when the label for the
     * type is empty.
     */
    private TextView forbiddenTextView;
    private NightModeTextView forbiddenLabelView;
    //模拟导航顶部退出按钮
    private NightModeTextView simExitTextView;
    /**
     * Its label toggles between 开始 and 暂停 in step with settingsLandView when pause or resume is
     * clicked.
     */
    private NightModeTextView continueNaviTextView;
    //模拟导航页面的速度设置按钮
    private TextView speedModeTextView;

    /**
     * All six animations scale only horizontally; pivot type 1 is Animation.RELATIVE_TO_SELF, so
     * the exit layout grows from and shrinks toward its left edge (0.0) while the info panels
     * pivot on their right edge (1.0). Durations are set to 300 ms in the constructor.
     */
    private ScaleAnimation exitLayoutShowAnim = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1,
            0.0F, 1, 0.0F);
    private ScaleAnimation exitLayoutHideAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1,
            0.0F, 1, 0.0F);
    private ScaleAnimation normalInfoShowAnim = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1,
            1.0F, 1, 0.0F);
    private ScaleAnimation normalInfoHideAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1,
            1.0F, 1, 0.0F);
    private ScaleAnimation simInfoShowAnim = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1,
            1.0F, 1, 0.0F);
    private ScaleAnimation simInfoHideAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1,
            1.0F, 1, 0.0F);

    /**
     * Cycles 2 → 3 → 1 → 2 on each speed click; the starting value 2 sets no speed on the engine
     * until the first click.
     */
    private int emulatorSpeedLevel = 2;

    /**
     * Starts at 0, so the first recalculateRoute call always passes the six-second check.
     */
    private long lastRecalculateTime;

    // 现在是否播放
    private boolean isNaviPlaying = true;

    /**
     * Non-null only while the latest NaviInfo carries a valid not-avoid entry;
     * updateForbiddenVisibility hides the restriction tag whenever it is null.
     */
    private AMapNotAvoidInfo notAvoidInfo;


    /**
     * Maps setting-panel changes onto the view options and the navi engine; each handler writes
     * the option before calling the update method that reads it.
     */
    private SettingPanel.OnSettingChangeListener fragmentListener =
            new SettingPanel.OnSettingChangeListener() {
                // 选择算路策略
                @Override
                public void onStrategyChanged(int strategy) {
                    // Goes through recalculateRoute, so it is refused after arrival and throttled
                    // to one request every six seconds.
                    recalculateRoute(strategy);
                }

                @Override
                public void onAutoChangeZoomChanged(boolean autoChangeZoom) {
                    // The option is written before updateAutoChangeZoom so the view picks up the
                    // new value.
                    viewOptions.setAutoChangeZoom(autoChangeZoom);
                    baseNaviView.updateAutoChangeZoom();
                }

                @Override
                public void onDayNightModeChanged(int mode) {
                    // Mode 0 gives automatic switching, 1 gives fixed day (auto off, night off), 2
                    // gives fixed night (auto off, night on); any other value falls through with
                    // the defaults, which match mode 0.
                    boolean autoNightMode = true;
                    boolean naviNight = false;
                    switch (mode) {
                        case 0:
                            autoNightMode = true;
                            naviNight = false;
                            break;
                        case 1:
                            autoNightMode = false;
                            naviNight = false;
                            break;
                        case 2:
                            autoNightMode = false;
                            naviNight = true;
                            break;
                        default:
                            break;
                    }
                    // Both flags are stored before updateDayNightMode, which applies them in one
                    // pass.
                    viewOptions.setAutoNaviViewNightMode(autoNightMode);
                    viewOptions.setNaviNight(naviNight);
                    baseNaviView.updateDayNightMode();
                }

                @Override
                public void onNaviModeChanged(int naviMode) {
                    // Forwards straight to baseNaviView.setNaviMode with the panel value
                    // unchanged.
                    setNaviMode(naviMode);
                }
            };

    /**
     * Each step after reading the context is wrapped in one try block: a failure is logged and
     * reported and the constructor returns normally, leaving later fields (including handler)
     * unassigned.
     */
    public AMapNaviViewDelegate(AMapNaviView naviView, AMapNaviViewOptions viewOptions) {
        this.naviView = naviView;
        this.viewOptions = viewOptions;
        screenWidth = 0;
        screenHeight = 0;
        mapViewHeight = 0;
        mapViewWidth = 0;
        // These sizes are replaced by updateScreenSize once the view is loaded or the
        // configuration changes.
        halfScreenWidth = 1000;
        portraitPanelHeight = 500;
        mapCenterX = 0.5;
        // Default lock point sits two thirds down the map view; the cast makes this a floating
        // division rather than integer 0.
        mapCenterY = ((double) 2) / 3;
        isNaviMode = true;
        isOverviewMode = false;
        parallelRoadFlags = 0;
        isInfoExpanded = false;
        isHeaderOverlapped = false;
        headerOverlapOffset = 0;
        context = naviView.getContext();
        // If the view's context is an AppIdentity wrapper, its base context is used for the
        // engine, inflation and system services.
        if (context instanceof AppIdentity) {
            context = ((AppIdentity) context).getBaseContext();
        }
        try {
            naviInstance = AMapNavi.getInstance(context);

            // Inflated without a parent and then added to the navi view, so its own layout params
            // are not applied by the inflater.
            naviRootLayout =
                    (RelativeLayout)
                            ContextProvider.inflate(
                                    context,
                                    R.layout.amap_navi_api_navi_fragment,
                                    null);
            naviView.addView(naviRootLayout);
            baseNaviView = new BaseNaviView(context);
            // Index 0 puts the map beneath every overlay already inflated into the root layout.
            naviRootLayout.addView(baseNaviView, 0);

            // A null options argument is replaced by a default instance here; later code reads
            // viewOptions without null checks.
            if (this.viewOptions == null) {
                this.viewOptions = new AMapNaviViewOptions();
            }

            // All six show/hide animations share the same 300 ms duration.
            exitLayoutShowAnim.setDuration(300);
            exitLayoutHideAnim.setDuration(300);
            normalInfoShowAnim.setDuration(300);
            normalInfoHideAnim.setDuration(300);
            simInfoShowAnim.setDuration(300);
            simInfoHideAnim.setDuration(300);

            // findView must run before initListener, which attaches click handlers to the views it
            // looks up.
            findView();
            initListener();

            handler = new MapViewHandler(this);
        } catch (Throwable t) {
            NaviUtil.logThrowable(t);
            CrashReporter.reportException(t, "AMapNaviView", "init()");
        }
    }

    /**
     * Reads the display size through WindowManager and derives the sizes used by the layout code.
     * Example: 1080×1920 gives portraitPanelHeight (int)(1920 × 0.4) = 768 and halfScreenWidth
     * 540.
     */
    private void updateScreenSize() {
        Point size = new Point();
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);

        this.screenWidth = size.x;
        this.screenHeight = size.y;

        // 竖屏情况,指引面板的高度
        portraitPanelHeight = (int) (this.screenHeight * 0.4);
        // 横屏状态
        halfScreenWidth = this.screenWidth / 2;
    }

    /**
     * Delegates the traffic bar layout to baseNaviView with the current orientation and stored
     * screen size.
     */
    private void relayoutTmc() {
        baseNaviView.layoutTMC(
                baseNaviView.isOrientationLandscape(), screenWidth, screenHeight);
    }

    // 重新布局路口放大图的位置
    private void relayoutIntersectionView() {
        // Skipped when the option hides all layout, so the intersection view keeps its last
        // placement.
        if (viewOptions.isLayoutVisible()) {
            baseNaviView.layoutIntersectionView(baseNaviView.isOrientationLandscape(), screenWidth,
                    screenHeight);
        }
    }

    // 显示隐藏信息预览视图
    private void updateInfoVisibility() {
        // When layout is visible exactly one of the two info panels shows, chosen by orientation;
        // when it is hidden both are GONE.
        boolean isOrientationLandscape =
                baseNaviView.isOrientationLandscape();
        // 若需要显示视图则根据横竖屏显示横屏信息视图或竖屏信息视图
        landInfoLayout.setVisibility(
                !viewOptions.isLayoutVisible() || !isOrientationLandscape ? View.GONE : View.VISIBLE);
        portInfoLayout.setVisibility(
                !viewOptions.isLayoutVisible() || isOrientationLandscape ? View.GONE : View.VISIBLE);
    }

    /**
     * All three footers are hidden when layout is off or the info panel is expanded. Otherwise, in
     * portrait the regular footer shows for navi types other than 2 and the sim footer only for
     * type 2, both hidden while the exit layout is showing; in landscape only the landscape footer
     * shows.
     */
    private void updateNaviLayoutVisibility() {
        //若设置不可见 || 导航信息处于展开状态
        if (!viewOptions.isLayoutVisible() || isInfoExpanded) {
            navigationInfoLayout.setVisibility(View.GONE);
            navigationInfoSimLayout.setVisibility(View.GONE);
            landFooterContainer.setVisibility(View.GONE);
            return;
        }

        // Orientation is asked of the map view at every call, so the result follows the current
        // configuration.
        boolean isOrientationLandscape =
                baseNaviView.isOrientationLandscape();

        // 显示竖屏Navi状态下显示底部的操作面板
        navigationInfoLayout.setVisibility(
                (isOrientationLandscape || exitLayout.isShown()
                        || naviInstance.getNaviType()
                        == 2)
                        ? View.GONE
                        : View.VISIBLE);

        // 显示竖屏模拟导航状态下显示顶部操作面板按钮
        navigationInfoSimLayout.setVisibility(
                (isOrientationLandscape || exitLayout.isShown()
                        || naviInstance.getNaviType()
                        != 2)
                        ? View.GONE
                        : View.VISIBLE);

        // 横屏Navi状态下显示操作面板
        landFooterContainer.setVisibility(isOrientationLandscape ? View.VISIBLE : View.GONE);
    }

    /**
     * The switch container hides in the same cases as the footers: layout off or info panel
     * expanded.
     */
    private void updateRoadSwitchesVisibility() {
        if (roadSwitchesContainer != null) {
            roadSwitchesContainer.setVisibility(
                    !viewOptions.isLayoutVisible() || (isInfoExpanded) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The overview button shows only when layout is visible, the route-list option is on,
     * isNaviMode is true and the info panel is collapsed.
     */
    private void updateOverviewButtonVisibility() {
        if (overviewButtonInner != null) {
            overviewButtonInner.setVisibility(
                    !viewOptions.isLayoutVisible()
                            || !viewOptions.isRouteListButtonShow()
                            || !isNaviMode
                            || isInfoExpanded
                            ? View.GONE
                            : View.VISIBLE);
        }
    }

    /**
     * The traffic button hides while isNaviMode is true or the traffic layer option is off, so it
     * appears only outside navi mode with the layer enabled.
     */
    private void updateTrafficButtonVisibility() {
        if (trafficTmcView != null) {
            // 是否显示路况信息
            trafficTmcView.setVisibility(!viewOptions.isTrafficLayerEnabled() || isNaviMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The speed view shows only when engine type is 0, navi type is 1 and isNaviMode is true;
     * every other combination hides it.
     */
    private void updateSpeedViewVisibility() {
        //GPS导航时，才显示当前的速度。
        baseNaviView.setSpeedViewVisibility(
                naviInstance.getEngineType() == 0 && naviInstance.getNaviType() == 1
                        && isNaviMode
                        ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * Recomputes bottom padding of the right-side controls, re-applies the current expand state
     * for the new orientation, then sets the map's route padding rectangle. Portrait default is
     * 65dp left and right, 114+68 = 182dp top and 120dp bottom; landscape default leaves 180+68 =
     * 248dp on the left, matching the 180dp collapsed landscape info panel.
     */
    private void updateMapPadding() {
        boolean isLandscape = baseNaviView.isOrientationLandscape();
        int padding;
        if (isLandscape) {
            padding = NaviUtil.dipToPixel(context, 3);
        } else {
            padding = (int) ContextProvider.getResources().getDimension(R.dimen.navi_below_margin_footer);
        }
        zoomAndPreviewLayout.setPadding(
                zoomAndPreviewLayout.getPaddingLeft(),
                zoomAndPreviewLayout.getPaddingTop(),
                zoomAndPreviewLayout.getPaddingRight(),
                padding);

        // Re-applies the stored expand state so all orientation-dependent widths, heights and
        // margins are recomputed after a rotation.
        setInfoExpanded(isInfoExpanded);

        RouteOverlayOptions routeOption = viewOptions.getRouteOverlayOptions();
        Rect rect = null;
        // A rectangle supplied through RouteOverlayOptions replaces both orientation defaults.
        if (routeOption != null && routeOption.getRect() != null) {
            rect = routeOption.getRect();
        } else {
            if (!isLandscape) {
                rect = new Rect(
                        NaviUtil.dipToPixel(context, 65),
                        NaviUtil.dipToPixel(context, 114) + NaviUtil.dipToPixel(context, 68),
                        NaviUtil.dipToPixel(context, 65),
                        NaviUtil.dipToPixel(context, 120));
            } else {
                rect =
                        new Rect(
                                NaviUtil.dipToPixel(context, 180) + NaviUtil.dipToPixel(context, 68),
                                NaviUtil.dipToPixel(context, 58),
                                NaviUtil.dipToPixel(context, 40),
                                NaviUtil.dipToPixel(context, 65));
            }
        }
        // Info panel visibility is refreshed after the padding so it matches the orientation just
        // used.
        baseNaviView.setMapViewPadding(rect);
        updateInfoVisibility();
    }

    /**
     * Applies the whole options object to the widgets and the engine settings; every step shares
     * one try block, so an exception skips the remaining updates and is only logged and reported.
     */
    private void checkViewOptions2() {
        try {
            // 动态路口
            relayoutIntersectionView();

            // 显示隐藏缩放视图
            zoomAndPreviewLayout.setVisibility(
                    !viewOptions.isLayoutVisible() ? View.GONE : View.VISIBLE);
            // zoomAndPreviewLayout and middleLayout follow the same layout-visible option.
            middleLayout.setVisibility(!viewOptions.isLayoutVisible() ? View.GONE : View.VISIBLE);

            // 是否打开屏幕常亮
            naviInstance.getNaviSetting().setScreenAlwaysBright(viewOptions.isScreenAlwaysBright());
            // 是否更新航线的路况信息
            naviInstance.getNaviSetting().setTrafficInfoUpdateEnabled(viewOptions.isTrafficInfoUpdateEnabled());
            // 是否更新航线上的摄像头信息
            naviInstance.getNaviSetting().setCameraInfoUpdateEnabled(viewOptions.isCameraInfoUpdateEnabled());

            // 设置菜单按钮
            boolean settingMenuEnabled = viewOptions.isSettingMenuEnabled();
            // The setting menu option drives the portrait setting button and its divider line
            // together.
            footerLineEndImage.setVisibility(settingMenuEnabled ? View.VISIBLE : View.GONE);
            settingsPortraitView.setVisibility(settingMenuEnabled ? View.VISIBLE : View.GONE);
            // In landscape the setting button stays visible for navi type 2 even with the menu
            // disabled, because onClick uses it there to pause and resume.
            settingsLandView.setVisibility(
                    settingMenuEnabled || naviInstance.getNaviType()
                            == 2
                            ? View.VISIBLE
                            : View.GONE);

            // The inner buttons are redrawn with the option bitmaps; external buttons set through
            // the public setters are not touched here.
            if (overviewButtonInner != null) {
                // 预览按钮的背景图片
                overviewButtonInner.reDrawBackground(
                        viewOptions.getDefaultOverBitmap(), viewOptions.getPressedOverBitmap());
            }

            if (trafficTmcView != null) {
                // TMC按钮的背景图片
                trafficTmcView.reDrawBackground(
                        viewOptions.getDefaultTrafficBitmap(), viewOptions.getPressedTrafficBitmap());
            }
            // Visibility helpers run after the option values above are stored, since each reads
            // viewOptions directly.
            updateOverviewButtonVisibility();
            updateTrafficButtonVisibility();
            updateRoadSwitchesVisibility();
            updateNaviLayoutVisibility();

            updateInfoVisibility();
            updateRoadNameVisibility();

            // Logo margins depend on layout visibility, orientation, expand state and
            // parallelRoadFlags, so they are recomputed whenever options change.
            updateLogoMargin();

            setTrafficLine(viewOptions.isTrafficLine());

            // Recomputed last so a map center given in the options takes effect on the lock point.
            updateMapCenter();
        } catch (Throwable t) {
            NaviUtil.logThrowable(t);
            CrashReporter.reportException(t, "AMapNaviView", "checkViewOptions()");
        }
    }

    /**
     * Moves the map logo clear of the visible panels. Example, portrait collapsed with a parallel
     * road: left 65dp, bottom 70dp; landscape expanded on a 1920px screen: left 960px + 12dp,
     * bottom 12dp.
     */
    private void updateLogoMargin() {
        int leftMargin;
        int bottomMargin;
        if (viewOptions.isLayoutVisible()) {
            //非展开状态
            if (!isInfoExpanded) {
                if (!baseNaviView.isOrientationLandscape()) {
                    // A non-zero parallelRoadFlags means the road-switch buttons are showing, so
                    // the logo moves right from 5dp to 65dp to leave room for them.
                    leftMargin = parallelRoadFlags != 0 ? NaviUtil.dipToPixel(context, 65) : NaviUtil.dipToPixel(context, 5);
                    bottomMargin = NaviUtil.dipToPixel(context, 70);
                } else {
                    leftMargin =
                            parallelRoadFlags != 0
                                    ? NaviUtil.dipToPixel(context, 180 + 72)
                                    : NaviUtil.dipToPixel(context, 192);
                    bottomMargin = NaviUtil.dipToPixel(context, 72);
                }
            } else {
                if (!baseNaviView.isOrientationLandscape()) {
                    leftMargin = NaviUtil.dipToPixel(context, 5);
                    bottomMargin = NaviUtil.dipToPixel(context, 10);
                } else {
                    // The expanded landscape info panel is screenWidth / 2 wide (see
                    // setInfoExpanded), so the logo starts just past it.
                    leftMargin = screenWidth / 2 + NaviUtil.dipToPixel(context, 12);
                    bottomMargin = NaviUtil.dipToPixel(context, 12);
                }
            }
        } else {
            //退到屏幕角落
            leftMargin = NaviUtil.dipToPixel(context, 5);
            bottomMargin = NaviUtil.dipToPixel(context, 12);
        }

        // Before onCreate2 aMap is null and the computed margins are dropped.
        if (aMap != null) {
            aMap.getUiSettings().setLogoBottomMargin(bottomMargin);
            aMap.getUiSettings().setLogoLeftMargin(leftMargin);
        }
    }

    /**
     * Refreshes the widgets whose content depends on the navi type; called from onCreate2 and from
     * onStartNavi.
     */
    private void updateNaviTypeViews() {
        int naviType = naviInstance.getNaviType();
        // The refresh button shows only outside navi mode and only for navi type 1.
        refreshImage.setVisibility(isNaviMode || naviType != 1
                ? View.GONE : View.VISIBLE);
        // For type 2 the landscape setting button reads 暂停 and acts as pause; otherwise it reads
        // 设置. The label is reset here on every start.
        settingsLandView.setText(naviType != 2 ? "设置" : "暂停");
        settingsLandView.setVisibility(
                viewOptions.isSettingMenuEnabled() || naviType
                        == 2
                        ? View.VISIBLE
                        : View.GONE);

        // The landscape panel receives the current speed level so its sim speed button matches the
        // level stored here.
        landInfoLayout.updateEmulatorInfo(emulatorSpeedLevel);
        landInfoLayout.updateLandContinueLayout(isNaviMode, naviType);
        landInfoLayout.setGPSViewVisible(naviType != 2);

        portInfoLayout.setGPSViewVisible(naviType != 2);


        // The footers and the speed view both depend on the navi type, so they are re-evaluated
        // here.
        updateNaviLayoutVisibility();
        updateSpeedViewVisibility();
    }

    /**
     * A positive option value overrides the computed position; otherwise X is 0.5 in portrait,
     * 0.65 in collapsed landscape and 0.75 in expanded landscape. Y is the option value when
     * positive, otherwise 2/3.
     */
    private void updateMapCenter() {
        // 地图中心显示位置设置
        if (viewOptions.getMapCenter_X() > 0) {
            mapCenterX = viewOptions.getMapCenter_X();
        } else {
            if (!baseNaviView.isOrientationLandscape()) {
                mapCenterX = 0.5;
            } else {
                if (!isInfoExpanded) {
                    mapCenterX = 0.65;
                } else {
                    mapCenterX = 0.75;
                }
            }
        }
        if (viewOptions.getMapCenter_Y() > 0) {
            mapCenterY = viewOptions.getMapCenter_Y();
        } else {
            mapCenterY = ((double) 2) / 3;
        }
        // The new fractions take effect only when handed to the map view here.
        applyMapCenterLock();
    }

    // 更新屏幕固定点
    private void applyMapCenterLock() {
        // 锁车状态地图位置设置
        baseNaviView.setCustomizedLockCenter(mapCenterX, mapCenterY);
    }

    /**
     * 底部退出按钮往下退出的动画。
     */
    private void dismissExitLayout() {
        // The exit layout is set GONE before updateNaviLayoutVisibility, because that method hides
        // the footers while exitLayout.isShown() is true.
        exitLayout.setVisibility(View.GONE);
        exitLayout.startAnimation(exitLayoutHideAnim);
        updateNaviLayoutVisibility();

        // The footers made visible above are animated in from their right edge.
        navigationInfoLayout.startAnimation(normalInfoShowAnim);
        navigationInfoSimLayout.startAnimation(simInfoShowAnim);
    }

    /**
     * The road name shows only with layout visible, in navi mode, and with text that is neither
     * empty nor the literal 无名道路.
     */
    private void updateRoadNameVisibility() {
        if (viewOptions.isLayoutVisible()
                && !TextUtils.isEmpty(roadNameView.getText().toString())
                && !"无名道路".equals(roadNameView.getText().toString()) && isNaviMode) {
            roadNameView.setVisibility(View.VISIBLE);
        } else {
            roadNameView.setVisibility(View.GONE);
        }
    }

    /**
     * The restriction tag needs navi mode, a collapsed info panel, no arrival at the end and a
     * stored notAvoidInfo; any failing condition hides it.
     */
    private void updateForbiddenVisibility() {
        if (forbiddenLayout != null) {
            if (!isNaviMode || isInfoExpanded
                    || baseNaviView.isArrivedEnd() || notAvoidInfo == null) {
                forbiddenLayout.setVisibility(View.GONE);
            } else {
                forbiddenLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 关闭等待算路弹窗
     *
     * @param tag
     */
    private void dismissLoadingDialog(final String tag) {
        // Looks the dialog up by tag and dismisses it allowing state loss, so it can close after
        // the activity has saved state; errors are only printed.
        try {
            if (activity != null) {
                FragmentManager fragmentManager = activity.getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment instanceof LoadingDialogFragment) {
                    LoadingDialogFragment dialogFragment = (LoadingDialogFragment) fragment;
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Refuses with a toast after arrival; otherwise allows one request every 6000 ms. Example: a
     * request 4000 ms after the last one only shows 当前为最优路线, while one 7000 ms later shows the
     * dialog and recalculates.
     */
    private void recalculateRoute(int strategy) {
        if (baseNaviView.isArrivedEnd()) {
            ToastHelper.showToast(
                    context,
                    "已到达目的地");
            return;
        }

        // 6秒内禁止重复算路
        if (System.currentTimeMillis() - lastRecalculateTime > 6 * 1000) {
            // The dialog is shown before the request; the route success and failure callbacks
            // dismiss it by the same tag.
            showWaitRouteDialog();
            naviInstance.reCalculateRoute(strategy);
            // The time is stamped after the request is issued, so the six seconds count from this
            // call.
            lastRecalculateTime = System.currentTimeMillis();
        } else {
            ToastHelper.showToast(
                    context,
                    "当前为最优路线");
        }
    }

    /**
     * 显示等待算路的窗口。
     */
    private void showWaitRouteDialog() {
        // An existing dialog under the same tag is dismissed first, so at most one loading dialog
        // is added for this tag.
        try {
            if (activity != null) {
                FragmentManager fragmentManager = activity.getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("custom_loading_dialog");
                if (fragment instanceof LoadingDialogFragment) {
                    ((LoadingDialogFragment) fragment).dismiss();
                }
                LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
                // Cancelable, so the user can close it before the route result arrives.
                loadingDialog.setCancelable(true);
                loadingDialog.show(fragmentManager, "custom_loading_dialog");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置面板展开收起的状态,影响到导航视图以及操作面板的显示与隐藏
     *
     * @param isExpand
     */
    private void setInfoExpanded(boolean isExpand) {
        //在导航模式下,如果在全览或黑屏状态
        if (!isNaviMode || isOverviewMode) {
            // Expanding is refused outside navi mode and in overview mode; the stored flag is
            // forced to false.
            isExpand = false;
        }
        // The stored flag is read by every visibility and margin helper called below.
        isInfoExpanded = isExpand;

        // The panels receive the inverse of the expanded flag.
        landInfoLayout.expandNaviInfo(!isInfoExpanded);
        portInfoLayout.expandNaviInfo(!isInfoExpanded && true);

        // 改变车机信息面板的宽高
        if (!baseNaviView.isOrientationLandscape()) {
            // Portrait panel height: 114dp collapsed, 40dp expanded.
            RelativeLayout.LayoutParams param =
                    (RelativeLayout.LayoutParams) portInfoLayout.getLayoutParams();
            if (!isInfoExpanded) {
                param.height = NaviUtil.dipToPixel(context, 114);
            } else {
                param.height = NaviUtil.dipToPixel(context, 40);
            }
            portInfoLayout.setLayoutParams(param);
        } else {
            // Landscape panel: 180dp wide and full height when collapsed, half the screen wide and
            // 74dp high when expanded.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) landInfoLayout.getLayoutParams();
            if (!isInfoExpanded) {
                lp.width = NaviUtil.dipToPixel(context, 180);
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = screenWidth / 2;
                lp.height = NaviUtil.dipToPixel(context, 74);
            }
            landInfoLayout.setLayoutParams(lp);
        }

        // 更新地图偏移量
        updateMapCenter();

        // Orientation is read again after updateMapCenter, which may have changed mapCenterX for
        // landscape.
        boolean isOrientationLandscape =
                baseNaviView.isOrientationLandscape();

        // A GroupedNaviView places the lane view itself; for any other map view the lane
        // container's margins are set here.
        if (!(baseNaviView instanceof GroupedNaviView)) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) driveWayContainer.getLayoutParams();
            if (!isOrientationLandscape) {
                if (!isInfoExpanded) {
                    lp.topMargin = NaviUtil.dipToPixel(context, 140);
                } else {
                    // Example: portraitPanelHeight 768px plus 50dp minus the lane view's current
                    // height. The height is 0 if the lane view has not been measured yet.
                    lp.topMargin =
                            portraitPanelHeight
                                    + NaviUtil.dipToPixel(context, 50)
                                    - driveWayViewInner.getHeight();
                }
                lp.leftMargin = 0;
            } else {
                lp.topMargin = NaviUtil.dipToPixel(context, 20);
                // Offsets the lanes by the lock point's distance from center, doubled. Example:
                // mapCenterX 0.65 on a 1920px screen gives (1.3 − 1) × 1920 = 576px; 0.75 gives
                // 960px.
                lp.leftMargin = (int) ((mapCenterX * 2 - 1) * screenWidth);
            }
            driveWayContainer.setLayoutParams(lp);
        } else {
            baseNaviView.resetLaneInfoLocation(isInfoExpanded, isOrientationLandscape,
                    screenWidth, screenHeight);
        }

        // The road name container uses the same horizontal offset formula as the lane view in
        // landscape.
        RelativeLayout.LayoutParams endLayoutParams =
                (RelativeLayout.LayoutParams) roadNameContainer.getLayoutParams();
        if (!baseNaviView.isOrientationLandscape()) {
            if (!isInfoExpanded) {
                endLayoutParams.bottomMargin = NaviUtil.dipToPixel(context, 64);
            } else {
                endLayoutParams.bottomMargin = NaviUtil.dipToPixel(context, 10);
            }
            endLayoutParams.leftMargin = 0;
        } else {
            // 横屏状态，道路名称layout出现在横屏地图的左下角
            endLayoutParams.leftMargin = (int) ((mapCenterX * 2 - 1) * screenWidth);
            // In landscape the bottom margin is 10dp whether or not the panel is expanded.
            endLayoutParams.bottomMargin = NaviUtil.dipToPixel(context, 10);
        }
        roadNameContainer.setLayoutParams(endLayoutParams);

        // GroupedNaviView中将某些控件放入容器内统一管理，基类则开放出来让外部自行处理布局
        if (baseNaviView instanceof GroupedNaviView) {
            // Only a GroupedNaviView lays out its speed group here; the speed text view's own top
            // margin is set just below for every view type.
            baseNaviView.layoutSpeed(isInfoExpanded, baseNaviView.isOrientationLandscape(),
                    screenWidth);
        }
        // The speed text sits 5dp from the top in portrait and 30dp in landscape.
        RelativeLayout.LayoutParams speedViewLayoutParams = (RelativeLayout.LayoutParams) speedTextView.getLayoutParams();
        if (!baseNaviView.isOrientationLandscape()) {
            speedViewLayoutParams.topMargin = NaviUtil.dipToPixel(context, 5);
        } else {
            speedViewLayoutParams.topMargin = NaviUtil.dipToPixel(context, 30);
        }
        speedTextView.setLayoutParams(speedViewLayoutParams);

        // The visibility helpers run last so they see the new isInfoExpanded value.
        updateNaviLayoutVisibility();

        updateForbiddenVisibility();

        // 展开状态的信息面板状态下,隐藏预览按钮
        updateOverviewButtonVisibility();
        // 平行路
        updateRoadSwitchesVisibility();

        // The logo moves with the expanded panel, so margins are recomputed after it.
        updateLogoMargin();
    }

    /**
     * Cross and lane visuals are handled by baseNaviView; these listener methods do nothing here.
     */
    @Override
    public void hideCross() {
    }

    @Override
    public void hideLaneInfo() {
    }

    /**
     * Zoom and lock queries are passed straight to the map view.
     */
    public void zoomIn() {
        baseNaviView.zoomIn();
    }

    public void zoomOut() {
        baseNaviView.zoomOut();
    }

    public boolean isRouteOverview() {
        return baseNaviView.isRouteOverviewNow();
    }

    public double getMapCenterX() {
        return mapCenterX;
    }

    public double getMapCenterY() {
        return mapCenterY;
    }

    public void setLockZoom(int lockZoom) {
        baseNaviView.setLockZoom(lockZoom);
    }

    public int getLockZoom() {
        return baseNaviView.getLockZoom();
    }

    //====================================AMapNaviListener===========================================
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void carProjectionChange(AmapCarLocation carLocation) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void notifyParallelRoad(final int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreas) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void updateAimlessModeStatistics(final AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(final AimLessModeCongestionInfo congestionInfo) {

    }

    //=====================AMap.onx事件监听=======================
    public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        baseNaviView.setOnCameraChangeListener(listener);
    }

    public void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        baseNaviView.setOnMapLoadedListener(listener);
    }

    public void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
        baseNaviView.setOnMapTouchListener(listener);
    }

    public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        baseNaviView.setOnMarkerClickListener(listener);
    }

    public void setOnPolylineClickListener(AMap.OnPolylineClickListener listener) {
        baseNaviView.setOnPolylineClickListener(listener);
    }

    /**
     * A null listener is ignored. The accepted one is registered on the map view and also stored
     * here for back, cancel and setting clicks.
     */
    public void setNaviViewListener(AMapNaviViewListener listener) {
        if (listener != null) {
            baseNaviView.addAMapNaviViewListener(listener);
            naviViewListener = listener;
        }
    }

    /**
     * A null argument is ignored. The options are applied to the widgets before baseNaviView
     * receives them.
     */
    public void setViewOptions(AMapNaviViewOptions options) {
        if (options != null) {
            viewOptions = options;
            checkViewOptions2();
            baseNaviView.setViewOptions(viewOptions);
        }
    }

    /**
     * External views are handed over with the flag false, unlike the inner ones set in findView
     * with true.
     */
    public void setDirectionView(DirectionView directionView) {
        if (directionView != null) {
            this.directionView = directionView;
            baseNaviView.setDirectionView(this.directionView, false);
        }
    }

    public DirectionView getDirectionView() {
        return directionView;
    }

    public void setDriveWayView(DriveWayView driveWayView) {
        if (driveWayView != null) {
            this.driveWayView = driveWayView;
            baseNaviView.setDriveWayView(this.driveWayView, false);
        }
    }

    public DriveWayView getDriveWayView() {
        return driveWayView;
    }

    /**
     * Only stored; onInnerNaviInfoUpdate pushes turn icons into it.
     */
    public void setNextTurnTipView(NextTurnTipView nextTurnTipView) {
        if (nextTurnTipView != null) {
            this.nextTurnTipView = nextTurnTipView;
        }
    }

    public NextTurnTipView getNextTurnTipView() {
        return nextTurnTipView;
    }

    public void setOverviewButtonView(OverviewButtonView overviewButtonView) {
        if (overviewButtonView != null) {
            this.overviewButtonView = overviewButtonView;
            baseNaviView.setOverviewButtonView(this.overviewButtonView, false);
        }
    }

    /**
     * Passed through setLazyTrafficBarView rather than the setter used for the other external
     * views.
     */
    public void setTrafficBarView(TrafficBarView trafficBarView) {
        if (trafficBarView != null) {
            this.trafficBarView = trafficBarView;
            baseNaviView.setLazyTrafficBarView(this.trafficBarView);
        }
    }

    public TrafficBarView getTrafficBarView() {
        return trafficBarView;
    }

    public void setTrafficButtonView(TrafficButtonView trafficButtonView) {
        if (trafficButtonView != null) {
            this.trafficButtonView = trafficButtonView;
            baseNaviView.setTrafficButtonView(this.trafficButtonView, false);
        }
    }

    public TrafficButtonView getTrafficButtonView() {
        return trafficButtonView;
    }

    public void setTrafficProgressBar(TrafficProgressBar trafficProgressBar) {
        if (trafficProgressBar != null) {
            this.trafficProgressBar = trafficProgressBar;
            baseNaviView.setTrafficProgressBar(this.trafficProgressBar, false);
        }
    }

    public TrafficProgressBar getTrafficProgressBar() {
        return trafficProgressBar;
    }

    public void setZoomButtonView(ZoomButtonView zoomButtonView) {
        if (zoomButtonView != null) {
            this.zoomButtonView = zoomButtonView;
            baseNaviView.setZoomButtonView(this.zoomButtonView, false);
        }
    }

    public void setZoomInIntersectionView(ZoomInIntersectionView zoomInIntersectionView) {
        if (zoomInIntersectionView != null) {
            this.zoomInIntersectionView = zoomInIntersectionView;
            baseNaviView.setZoomInIntersectionView(this.zoomInIntersectionView, false);
        }
    }

    public ZoomInIntersectionView getZoomInIntersectionView() {
        return zoomInIntersectionView;
    }

    public void setTrafficLine(boolean isTrafficLine) {
        baseNaviView.setTrafficLine(isTrafficLine);
    }

    public boolean isTrafficLine() {
        return baseNaviView.isTrafficLine();
    }

    public void setRouteMarkersVisible(boolean visible, boolean isMulti, boolean hasAvoid) {
        baseNaviView.setRouteMarkerVisible(visible, isMulti, hasAvoid);
    }

    /**
     * Acts only on a change of the overlap state. The margin change is posted to the handler and
     * applied only when the restriction tag is on screen at the time of the report.
     */
    @Override
    public void onOverHeightChanged(boolean isOverHeight, float PaddingTop) {
        if (isHeaderOverlapped != isOverHeight) {
            isHeaderOverlapped = isOverHeight;
            headerOverlapOffset = (int) PaddingTop;
            //当前在限行那里
            if (forbiddenLayout.isShown()) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.MarginLayoutParams lp =
                                        (ViewGroup.MarginLayoutParams) forbiddenLayout.getLayoutParams();
                                if (isHeaderOverlapped) {
                                    // Example: an overlap offset of 40 gives a top margin of 48dp;
                                    // without overlap the margin returns to 8dp.
                                    lp.topMargin = NaviUtil.dipToPixel(context, headerOverlapOffset + 8);
                                } else {
                                    lp.topMargin = NaviUtil.dipToPixel(context, 8);
                                }
                                forbiddenLayout.setLayoutParams(lp);
                            }
                        });
            }
        }
    }

    /**
     * The expand change is posted to the handler instead of running inside the callback.
     */
    @Override
    public void onExpandChanged(final boolean expand) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        setInfoExpanded(expand);
                    }
                });
    }

    public void setNaviMode(int mode) {
        baseNaviView.setNaviMode(mode);
    }

    public int getNaviMode() {
        return baseNaviView.getNaviMode();
    }

    public void recoverLockMode() {
        baseNaviView.recoverLockMode();
    }

    public void displayOverview() {
        baseNaviView.displayOverview();
    }

    public boolean isAutoChangeZoom() {
        return viewOptions.isAutoChangeZoom();
    }

    public boolean isOrientationLandscape() {
        return baseNaviView.isOrientationLandscape();
    }

    public void setLockTilt(int lockTilt) {
        baseNaviView.setLockTilt(lockTilt);
    }

    public int getLockTilt() {
        return baseNaviView.getLockTilt();
    }


    public void setShowMode(int mode) {
        baseNaviView.setShowMode(mode);
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    /**
     * Registers this delegate with the map view as view listener and change listener, pushes the
     * options, then caches the map and resolves the activity. Errors are logged and reported, not
     * rethrown.
     */
    public void onCreate2(Bundle bundle) {
        try {
            baseNaviView.onCreate(bundle);

            baseNaviView.addAMapNaviViewListener(this);
            baseNaviView.setNaviViewChangeListener(this);
            baseNaviView.setViewOptions(viewOptions);
            aMap = baseNaviView.getMap();
            activity = NaviUtil.getActivity(context);

            // Runs after aMap and activity are set so the navi-type widgets see the created map.
            updateNaviTypeViews();
        } catch (Throwable e) {
            NaviUtil.logThrowable(e);
            CrashReporter.reportException(e, "AMapNaviView", "onCreate(Bundle bundle)");
        }
    }


    public AMap getMap() {
        return baseNaviView.getMap();
    }

    public void setTrafficLightsVisible(boolean b) {
        baseNaviView.setTrafficLightsVisible(b);
    }

    public void setCarOverlayVisible(boolean b) {
        baseNaviView.setCarOverlayVisible(b);
    }

    public void setRouteOverlayVisible(boolean b) {
        baseNaviView.setRouteOverlayVisible(b);
    }


    /**
     * Refreshes the stored screen size first, since updateMapPadding and the layout code it calls
     * use it.
     */
    public void onConfigurationChanged2() {
        try {
            updateScreenSize();
            updateMapPadding();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException(e, "AMapNaviView",
                    "onConfigurationChanged(Configuration newConfig)");
        }
    }

    public void onSaveInstanceState2(Bundle paramBundle) {
        try {
            baseNaviView.onSaveInstanceState(paramBundle);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException(e, "AMapNaviView",
                    "onSaveInstanceState(android.os.Bundle paramBundle)");
        }
    }

    public void onResume2() {
        try {
            baseNaviView.onResume();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException(e, "AMapNaviView", "onResume()");
        }
    }

    public void onPause2() {
        try {
            baseNaviView.onPause();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException(e, "AMapNaviView", "onPause()");
        }
    }

    /**
     * Unregisters from the engine before destroying the map view, then hides and recycles internal
     * and external views, removes all child views, clears pending handler messages and releases
     * ContextProvider.
     */
    public void onDestroy2() {
        try {
            naviInstance.removeAMapNaviListener(this);
            naviInstance.removeParallelRoadListener(this);
            baseNaviView.onDestroy();

            if (enlargeRoadView != null) {
                enlargeRoadView.setVisibility(View.GONE);
                enlargeRoadView.recycleResource();
            }
            if (zoomInIntersectionView != null) {
                zoomInIntersectionView.setVisibility(View.GONE);
                zoomInIntersectionView.recycleResource();
            }
            if (driveWayViewInner != null) {
                driveWayViewInner.setVisibility(View.GONE);
            }
            if (driveWayView != null) {
                driveWayView.setVisibility(View.GONE);
            }
            if (directionViewInner != null) {
                directionViewInner.setVisibility(View.GONE);
                directionViewInner.recycleResource();
            }
            if (directionView != null) {
                directionView.setVisibility(View.GONE);
                directionView.recycleResource();
            }
            if (trafficBarView != null) {
                trafficBarView.setVisibility(View.GONE);
                trafficBarView.recycleResource();
            }
            if (nextTurnTipView != null) {
                nextTurnTipView.setVisibility(View.GONE);
                nextTurnTipView.recycleResource();
            }

            if (trafficTmcView != null) {
                trafficTmcView.setVisibility(View.GONE);
            }
            if (trafficButtonView != null) {
                trafficButtonView.setVisibility(View.GONE);
                trafficButtonView.recycleResource();
            }

            if (overviewButtonInner != null) {
                overviewButtonInner.setVisibility(View.GONE);
                overviewButtonInner.recycleResource();
            }
            if (overviewButtonView != null) {
                overviewButtonView.setVisibility(View.GONE);
                overviewButtonView.recycleResource();
            }

            if (zoomButtonInner != null) {
                zoomButtonInner.setVisibility(View.GONE);
            }
            if (zoomButtonView != null) {
                zoomButtonView.setVisibility(View.GONE);
            }

            if (landInfoLayout != null) {
                landInfoLayout.recycle();
            }

            if (portInfoLayout != null) {
                portInfoLayout.recycle();
            }

            naviView.removeAllViews();
            // Removes the delayed auto-overview message so it cannot reach a destroyed view.
            handler.removeCallbacksAndMessages(null);
            ContextProvider.release();
        } catch (Throwable e) {
            NaviUtil.logThrowable(e);
            CrashReporter.reportException(e, "AMapNaviView", "onDestroy()");
        }
    }

    //====================================分割线===========AMapNaviViewListener=========================================================
    // implements View.OnClickListener
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; every branch runs inside one try block that logs and
        // reports failures.
        try {
            if (R.id.navi_sdk_lbs_naviinfo_land_navi_continue == v.getId()
                    || R.id.keep_on_navigation_caption_portrait == v.getId()) {
                baseNaviView.setCarLock(true);
            } else if (R.id.exit_navigation_portrait == v.getId()
                    || R.id.exit_navigation_land == v.getId()
                    || R.id.exit_navigation_sim == v.getId()) {
                // A listener returning true handles the back click itself; false, or no listener,
                // opens the exit confirmation with its animations.
                if (naviViewListener != null) {
                    boolean result = naviViewListener.onNaviBackClick();
                    if (!result) {
                        exitLayout.setVisibility(View.VISIBLE);
                        exitLayout.startAnimation(exitLayoutShowAnim);

                        // Visibility is updated after the exit layout turns VISIBLE, so the
                        // footers are hidden before their hide animations start.
                        updateNaviLayoutVisibility();

                        navigationInfoLayout.startAnimation(normalInfoHideAnim);
                        navigationInfoSimLayout.startAnimation(simInfoHideAnim);
                    }
                } else {
                    exitLayout.setVisibility(View.VISIBLE);
                    exitLayout.startAnimation(exitLayoutShowAnim);
                    updateNaviLayoutVisibility();

                    navigationInfoLayout.startAnimation(normalInfoHideAnim);
                    navigationInfoSimLayout.startAnimation(simInfoHideAnim);
                }
            } else if (R.id.exit_navi_tv == v.getId()) {
                // 退出导航
                naviInstance.stopNavi();

                // The exit layout is dismissed before the listener hears about the cancel.
                dismissExitLayout();

                if (naviViewListener != null) {
                    naviViewListener.onNaviCancel();
                }
            } else if (R.id.cancel_navi_tv == v.getId()) {
                dismissExitLayout();
            } else {
                if (R.id.navigation_settings_portrait == v.getId()
                        || R.id.navigation_settings_land == v.getId()
                        || R.id.autonavi_continue_navi == v.getId()) {
                    // For navi type 2 the setting buttons toggle pause and resume and flip both
                    // labels; for other types they only forward a settings click to the listener.
                    int naviType = naviInstance.getNaviType();
                    if (naviType == 2) {
                        if (isNaviPlaying) {
                            settingsLandView.setText("开始");
                            continueNaviTextView.setText("开始");
                            naviInstance.pauseNavi();
                            isNaviPlaying = false;
                        } else {
                            settingsLandView.setText("暂停");
                            continueNaviTextView.setText("暂停");
                            // 继续模拟导航
                            naviInstance.resumeNavi();

                            isNaviPlaying = true;
                        }
                    } else {
                        if (naviViewListener != null) {
                            naviViewListener.onNaviSetting();
                        }
                    }
                } else if (R.id.navigation_road_switches == v.getId()) {
                    // The two switch images send different codes: 1 for the parallel road and 2
                    // for the elevated road.
                    naviInstance.switchParallelRoad(1);
                } else if (R.id.navigation_elevate_switches == v.getId()) {
                    naviInstance.switchParallelRoad(2);
                } else if (R.id.navi_sdk_refresh == v.getId()) {
                    // The refresh button recalculates with the value from
                    // NaviLocationHolder.getLocationType() as strategy, under the same arrival and
                    // six-second rules.
                    recalculateRoute(NaviLocationHolder.getLocationType());
                } else if (R.id.autonavi_speed_mode == v.getId() || R.id.sim_speed == v.getId()) {
                    // Cycles the sim speed: level 1 sets 80 and goes to 2, level 2 sets 120 and
                    // goes to 3, level 3 sets 40 and goes to 1. From the initial level 2 the first
                    // click sets 120.
                    switch (emulatorSpeedLevel) {
                        case 1:
                            naviInstance.setEmulatorNaviSpeed(80);
                            emulatorSpeedLevel = 2;
                            speedModeTextView.setText("中速");
                            break;
                        case 2:
                            naviInstance.setEmulatorNaviSpeed(120);
                            emulatorSpeedLevel = 3;
                            speedModeTextView.setText("高速");
                            break;
                        case 3:
                            naviInstance.setEmulatorNaviSpeed(40);
                            emulatorSpeedLevel = 1;
                            speedModeTextView.setText("低速");
                            break;
                        default:
                            break;
                    }
                    // The landscape panel is told the new level so both speed controls agree.
                    landInfoLayout.updateEmulatorInfo(emulatorSpeedLevel);
                }
            }
        } catch (Throwable e) {
            NaviUtil.logThrowable(e);
            CrashReporter.reportException(e, "AMapNaviView", "onClick(View v)");
        }
    }

    /**
     * Each lookup assumes the inflated layout contains the id; any failure is logged and reported,
     * and fields not reached stay null.
     */
    private void findView() {
        try {
            enlargeRoadView = naviRootLayout.findViewById(R.id.navi_sdk_enlarge_road_layout);
            directionViewInner = naviRootLayout.findViewById(R.id.navi_sdk_directionView);
            driveWayContainer = naviRootLayout.findViewById(R.id.drive_way_container);
            driveWayViewInner = naviRootLayout.findViewById(R.id.navi_sdk_drive_way);
            landInfoLayout = naviRootLayout.findViewById(R.id.navi_sdk_info_expand_land);
            portInfoLayout = naviRootLayout.findViewById(R.id.navi_sdk_info_expand_port);
            speedTextView = naviRootLayout.findViewById(R.id.navi_sdk_navi_speed);

            navigationInfoLayout =
                    naviRootLayout.findViewById(
                            R.id.navigation_info_layout);
            navigationInfoSimLayout =
                    naviRootLayout.findViewById(
                            R.id.navigation_info_layout_sim);
            landFooterContainer = naviRootLayout.findViewById(R.id.navigation_footer_land_container);
            keepOnCaptionView =
                    naviRootLayout.findViewById(
                            R.id.keep_on_navigation_caption_portrait);
            exitPortraitView = naviRootLayout.findViewById(R.id.exit_navigation_portrait);
            exitLandView = naviRootLayout.findViewById(R.id.exit_navigation_land);
            exitLayout = naviRootLayout.findViewById(R.id.exit_layout);
            naviAlertLayout = naviRootLayout.findViewById(R.id.navi_alert_layout);
            exitNaviTextView = naviRootLayout.findViewById(R.id.exit_navi_tv);
            cancelNaviTextView = naviRootLayout.findViewById(R.id.cancel_navi_tv);
            footerLineEndImage = naviRootLayout.findViewById(R.id.navi_footer_line_end);
            settingsPortraitView = naviRootLayout.findViewById(R.id.navigation_settings_portrait);
            settingsLandView = naviRootLayout.findViewById(R.id.navigation_settings_land);
            remainingInfoPortrait = naviRootLayout.findViewById(R.id.remaining_info_portrait);
            remainingDistanceView =
                    naviRootLayout.findViewById(
                            R.id.remaining_distance_portrait);
            remainingTimeView = naviRootLayout.findViewById(R.id.remaining_time_portrait);
            remainingTxtView = naviRootLayout.findViewById(R.id.remaining_txt_portrait);
            roadSwitchesContainer =
                    naviRootLayout.findViewById(
                            R.id.navigation_road_switches_container);
            roadSwitchesImage = naviRootLayout.findViewById(R.id.navigation_road_switches);
            elevateSwitchesImage = naviRootLayout.findViewById(R.id.navigation_elevate_switches);
            trafficTmcView =
                    naviRootLayout.findViewById(
                            R.id.navi_sdk_lbs_navi_route_tmc);
            zoomAndPreviewLayout =
                    naviRootLayout.findViewById(
                            R.id.navi_sdk_autonavi_zoom_and_preview_view);
            zoomButtonInner = naviRootLayout.findViewById(R.id.navi_sdk_zoom_button_view);
            overviewButtonInner =
                    naviRootLayout.findViewById(
                            R.id.navi_sdk_autonavi_btn_preview);
            trafficBarInner = naviRootLayout.findViewById(R.id.navi_traffic_bar);
            roadNameContainer = naviRootLayout.findViewById(R.id.road_name_container);
            roadNameView = naviRootLayout.findViewById(R.id.navi_road_name);
            middleLayout = naviRootLayout.findViewById(R.id.navi_sdk_lbs_navi_middle_layout);
            refreshImage = naviRootLayout.findViewById(R.id.navi_sdk_refresh);
            // 限行
            forbiddenLayout = naviRootLayout.findViewById(R.id.navi_sdk_forbidden);
            forbiddenTextView = naviRootLayout.findViewById(R.id.navi_sdk_text_forbidden);
            forbiddenLabelView =
                    naviRootLayout.findViewById(R.id.navi_sdk_text_forbidden_label);
            simExitTextView = naviRootLayout.findViewById(R.id.exit_navigation_sim);
            continueNaviTextView = naviRootLayout.findViewById(R.id.autonavi_continue_navi);
            speedModeTextView = naviRootLayout.findViewById(R.id.autonavi_speed_mode);

            // Horizontal padding of 15dp on the road name; onMapTypeChanged applies the same
            // padding again after switching day or night style.
            roadNameView.setPadding(NaviUtil.dipToPixel(context, 15), roadNameView.getPaddingTop(),
                    NaviUtil.dipToPixel(context, 15), roadNameView.getPaddingBottom());

            // The inner views are handed over with the flag true, marking them as the layout's own
            // widgets.
            baseNaviView.setZoomInIntersectionView(enlargeRoadView, true);
            baseNaviView.setDirectionView(directionViewInner, true);
            baseNaviView.setDriveWayView(driveWayViewInner, true);
            baseNaviView.setTrafficButtonView(trafficTmcView, true);
            baseNaviView.setOverviewButtonView(overviewButtonInner, true);
            baseNaviView.setZoomButtonView(zoomButtonInner, true);
            baseNaviView.setTrafficProgressBar(trafficBarInner, true);
            baseNaviView.setNaviSpeed(speedTextView);
        } catch (Throwable e) {
            NaviUtil.logThrowable(e);
            CrashReporter.reportException(e, "AMapNaviView", "findView()");
        }
    }

    /**
     * Registers with the engine first, then attaches this object as click handler to every button
     * that onClick handles.
     */
    private void initListener() {
        try {
            naviInstance.addAMapNaviListener(this);
            //双平行路
            naviInstance.addParallelRoadListener(this);

            // 退出导航
            exitPortraitView.setOnClickListener(this);
            exitLandView.setOnClickListener(this);
            exitNaviTextView.setOnClickListener(this);
            // 取消退出导航
            cancelNaviTextView.setOnClickListener(this);
            // 继续导航
            keepOnCaptionView.setOnClickListener(this);

            // 设置按钮
            settingsPortraitView.setOnClickListener(this);
            settingsLandView.setOnClickListener(this);
            // 平行路图标
            roadSwitchesImage.setOnClickListener(this);
            // 高架图标
            elevateSwitchesImage.setOnClickListener(this);
            // 刷新
            refreshImage.setOnClickListener(this);
            // 模拟导航
            simExitTextView.setOnClickListener(this);
            continueNaviTextView.setOnClickListener(this);
            speedModeTextView.setOnClickListener(this);

            // 横屏面板的继续导航及模拟速度按钮
            landInfoLayout.getContinueButton().setOnClickListener(this);

            // The landscape panel's continue and sim speed buttons share the same handler as the
            // portrait ones.
            landInfoLayout.getSimSpeedButton().setOnClickListener(this);

        } catch (Throwable e) {
            NaviUtil.logThrowable(e);
            CrashReporter.reportException(e, "AMapNaviView", "initListener()");
        }
    }

    /**
     * Holds the delegate through a WeakReference so queued messages do not keep it reachable; once
     * it is collected, messages are dropped.
     */
    static class MapViewHandler extends Handler {
        private WeakReference<AMapNaviViewDelegate> naviViewRef;

        MapViewHandler(AMapNaviViewDelegate l) {
            try {
                naviViewRef = new WeakReference<>(l);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException(e, "AMapNaviView",
                        "MapViewListenerTriggerHandler()");
            }
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // A cleared reference means the delegate is gone and the message is ignored.
                AMapNaviViewDelegate l = naviViewRef.get();
                if (l == null) {
                    return;
                }
                switch (msg.what) {
                    // 自动显示全览
                    case 8:
                        l.displayOverview();
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                NaviUtil.logThrowable(e);
                CrashReporter.reportException(e, "AMapNaviView",
                        "MapViewListenerTriggerHandler.handleMessage(android.os.Message msg) ");
            }
        }
    }

    /**
     * The two status flags are summed into parallelRoadFlags, which only the zero test and the
     * logo margin use. Example: parallel flag 1 and elevated flag 0 give 1, a visible selected
     * road image and an invisible elevated image.
     */
    @Override
    public void notifyParallelRoad(final AMapNaviParallelRoadStatus status) {
        try {
            if (status != null) {

                parallelRoadFlags =
                        status.getmParallelRoadStatusFlag()
                                + status.getmElevatedRoadStatusFlag();

                if (parallelRoadFlags != 0) {
                    // 平行路
                    if (status.getmParallelRoadStatusFlag() == 0) {
                        roadSwitchesImage.setVisibility(View.GONE);
                    } else {
                        roadSwitchesImage.setVisibility(View.VISIBLE);
                        // Flag 1 selects the image and 2 deselects it; any other non-zero value
                        // leaves the selection as it was.
                        if (status.getmParallelRoadStatusFlag() == 1) {
                            roadSwitchesImage.setSelected(true);
                        }
                        if (status.getmParallelRoadStatusFlag() == 2) {
                            roadSwitchesImage.setSelected(false);
                        }
                    }
                    // 高架路
                    if (status.getmElevatedRoadStatusFlag() != 0) {
                        elevateSwitchesImage.setVisibility(View.VISIBLE);
                        if (status.getmElevatedRoadStatusFlag() == 1) {
                            elevateSwitchesImage.setSelected(true);
                        }
                        if (status.getmElevatedRoadStatusFlag() == 2) {
                            elevateSwitchesImage.setSelected(false);
                        }
                    } else {
                        // INVISIBLE rather than GONE, so the elevated image keeps its space in the
                        // layout.
                        elevateSwitchesImage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    roadSwitchesImage.setVisibility(View.GONE);
                    elevateSwitchesImage.setVisibility(View.INVISIBLE);
                }
                // Runs after every non-null status, since the logo shifts with parallelRoadFlags.
                updateLogoMargin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the continue caption and tells the map view the end was reached; recalculateRoute and
     * the restriction tag both check that state.
     */
    @Override
    public void onArriveDestination() {
        keepOnCaptionView.setVisibility(View.GONE);
        baseNaviView.onArrivedEnd();
    }

    @Override
    public void onArrivedWayPoint(int paramInt) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult AMapCalcRouteResult) {
        // Both route results close the loading dialog opened by recalculateRoute.
        dismissLoadingDialog("custom_loading_dialog");
    }

    @Override
    public void onCalculateRouteFailure(int paramInt) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult AMapCalcRouteResult) {
        dismissLoadingDialog("custom_loading_dialog");

        // Removing any pending message first means repeated successes within one second lead to a
        // single overview, one second after the last.
        if (viewOptions.isAutoDisplayOverview()) {
            handler.removeMessages(8);
            handler.sendEmptyMessageDelayed(8,
                    1000);
        }
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGpsOpenStatus(boolean isOpenGps) {

    }

    /**
     * GPS weakness is forwarded to both info panels and to the map view.
     */
    @Override
    public void onGpsSignalWeak(boolean isWeak) {
        if (landInfoLayout != null) {
            landInfoLayout.updateGpsStatus(isWeak);
        }
        if (portInfoLayout != null) {
            portInfoLayout.updateGpsStatus(isWeak);
        }
        baseNaviView.updateGPSStrength(isWeak);
    }

    /**
     * Fills the portrait remaining-time and distance texts, both info panels, the next-turn view
     * and the road name; exceptions are printed and the rest of the update is skipped.
     */
    @Override
    public void onInnerNaviInfoUpdate(InnerNaviInfo info) {
        try {
            if (info != null) {
                String timeStr = NaviUtil.formatTime(info.getPathRetainTime());
                int distance = info.getPathRetainDistance();
                String distanceStr = String.valueOf(distance);
                int len = timeStr.length() + distanceStr.length();
                int offset = 0;
                // Shrinks the font when the two texts together are long: total length 15 or more
                // gives offset 4 (sizes 19/11), 14 gives 2 (21/13), 13 or less gives 0 (23/15).
                if (len >= 15) {
                    offset = 4;
                } else if (len > 13) {
                    offset = 2;
                }

                SpannableStringBuilder sb1 = NaviUtil.buildTimeSpan(
                        timeStr, 23 - offset,
                        15 - offset);
                SpannableStringBuilder rightSb =
                        NaviUtil.buildDistanceSpan(distance, 23 - offset, 15 - offset);
                SpannableStringBuilder leftsb = new SpannableStringBuilder();

                // The 剩余 label uses the smaller size in dp, both as a span and as the view's text
                // size.
                String leftString = "剩余";
                leftsb.append(leftString);
                leftsb.setSpan(
                        new AbsoluteSizeSpan(15 - offset, true), 0, leftString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (remainingTxtView != null) {
                    remainingTxtView.setTextSize(15 - offset);
                    remainingTxtView.setText(leftsb);
                }

                if (remainingDistanceView != null) {
                    remainingDistanceView.setText(rightSb);
                }
                if (remainingTimeView != null) {
                    remainingTimeView.setText(sb1);
                }

                if (landInfoLayout != null) {
                    landInfoLayout.updateNaviInfo(info);
                }

                if (portInfoLayout != null) {
                    portInfoLayout.updateNaviInfo(info);
                }

                // An icon bitmap, when present, wins over the icon type.
                if (nextTurnTipView != null) {
                    if (info.getIconBitmap() == null) {
                        nextTurnTipView.setIconType(info.getIconType());
                    } else {
                        nextTurnTipView.setIconBitmap(info.getIconBitmap());
                    }
                }

                // 路名更新
                if (roadNameView != null) {
                    // Visibility is re-evaluated after every text change, since it depends on the
                    // text just set.
                    roadNameView.setText(info.getCurrentRoadName());
                    updateRoadNameVisibility();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInnerNaviInfoUpdate(InnerNaviInfo[] infos) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        // A null location leaves the last speed shown.
        if (location == null) {
            return;
        }
        // 更新速度
        int speed = (int) location.getSpeed();

        if (speed >= 0) {
            baseNaviView.setSpeed(String.valueOf(speed));
        } else {
            baseNaviView.setSpeed("--");
        }
    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onMapTypeChanged(int mapType) {
        // Night styling is applied when the map type equals AMap.MAP_TYPE_NIGHT; every other type
        // gets day styling.
        boolean isNightMode = mapType == AMap.MAP_TYPE_NIGHT;
        if (trafficTmcView != null) {
            trafficTmcView.processNightMode(isNightMode);
        }
        if (settingsPortraitView != null) {
            settingsPortraitView.processNightMode(isNightMode);
        }
        if (settingsLandView != null) {
            settingsLandView.processNightMode(isNightMode);
        }
        if (exitPortraitView != null) {
            exitPortraitView.processNightMode(isNightMode);
        }
        if (exitLandView != null) {
            exitLandView.processNightMode(isNightMode);
        }
        if (remainingTimeView != null) {
            remainingTimeView.processNightMode(isNightMode);
        }
        if (remainingDistanceView != null) {
            remainingDistanceView.processNightMode(isNightMode);
        }
        if (remainingTxtView != null) {
            remainingTxtView.processNightMode(isNightMode);
        }
        if (exitNaviTextView != null) {
            exitNaviTextView.processNightMode(isNightMode);
        }
        if (cancelNaviTextView != null) {
            cancelNaviTextView.processNightMode(isNightMode);
        }
        if (overviewButtonInner != null) {
            overviewButtonInner.processNightMode(isNightMode);
        }
        if (zoomButtonInner != null) {
            zoomButtonInner.processNightMode(isNightMode);
        }
        if (roadNameView != null) {
            roadNameView.processNightMode(isNightMode);
            // The 15dp horizontal padding from findView is applied again after the style change.
            roadNameView.setPadding(
                    NaviUtil.dipToPixel(context, 15),
                    roadNameView.getPaddingTop(),
                    NaviUtil.dipToPixel(context, 15),
                    roadNameView.getPaddingBottom());
        }
        if (refreshImage != null) {
            refreshImage.processNightMode(isNightMode);
        }
        if (navigationInfoLayout != null) {
            navigationInfoLayout.processNightMode(isNightMode);
        }
        if (navigationInfoSimLayout != null) {
            navigationInfoSimLayout.processNightMode(isNightMode);
        }
        if (naviAlertLayout != null) {
            naviAlertLayout.processNightMode(isNightMode);
        }
        if (roadSwitchesImage != null) {
            roadSwitchesImage.processNightMode(isNightMode);
        }
        if (elevateSwitchesImage != null) {
            elevateSwitchesImage.processNightMode(isNightMode);
        }
        if (forbiddenLabelView != null) {
            forbiddenLabelView.processNightMode(isNightMode);
        }
        if (continueNaviTextView != null) {
            continueNaviTextView.processNightMode(isNightMode);
        }
        if (simExitTextView != null) {
            simExitTextView.processNightMode(isNightMode);
        }
    }

    @Override
    public boolean onNaviBackClick() {
        // Returns false, the value that in onClick lets the exit confirmation open.
        return false;
    }

    @Override
    public void onNaviCancel() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // A valid not-avoid entry is stored and its label and distance shown; any other update
        // clears the stored entry, which hides the tag.
        if (naviInfo != null && naviInfo.notAvoidInfo != null && naviInfo.notAvoidInfo.isValid()) {
            notAvoidInfo = naviInfo.notAvoidInfo;
            AMapNotAvoidInfo aMapNotAvoidInfo =
                    naviInfo.notAvoidInfo;
            if (aMapNotAvoidInfo != null) {
                // 设置限行标签
                String label = AMapNotAvoidInfo.getLimitText(aMapNotAvoidInfo.type);
                if (!TextUtils.isEmpty(label)) {
                    forbiddenTextView.setText(label);
                }
                int distanceToCar = aMapNotAvoidInfo.distToCar;
                // A positive distance to the car is formatted and shown; zero or less hides the
                // distance label.
                if (distanceToCar > 0) {
                    forbiddenLabelView.setVisibility(View.VISIBLE);
                    forbiddenLabelView.setText(NaviUtil.formatDistance(distanceToCar));
                } else {
                    forbiddenLabelView.setVisibility(View.GONE);
                }
            }
        } else {
            notAvoidInfo = null;
        }
        updateForbiddenVisibility();
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void onNaviMapMode(int mode) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData notifyData) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    /**
     * First full layout pass: records the map view size, reads the screen size, then applies
     * padding, options and the intersection and traffic bar positions in that order, since each
     * later step reads what the earlier ones stored.
     */
    @Override
    public void onNaviViewLoaded() {
        mapViewHeight = baseNaviView.getHeight();
        mapViewWidth = baseNaviView.getWidth();
        updateScreenSize();

        updateMapPadding();

        checkViewOptions2();
        relayoutIntersectionView();
        relayoutTmc();
    }

    @Override
    public void onNaviViewShowMode(int showMode) {
        // Show mode 1 gives navi mode, 2 gives navi plus overview, 3 leaves navi mode; any other
        // value keeps both flags unchanged.
        switch (showMode) {
            case 1:
                isNaviMode = true;
                isOverviewMode = false;
                break;
            case 2:
                isNaviMode = true;
                isOverviewMode = true;
                break;
            case 3:
                isNaviMode = false;
                isOverviewMode = false;
                break;
            default:
                break;
        }
        // Both overview buttons follow the overview flag; a failure here is only logged so the
        // updates below still run.
        boolean checked = isOverviewMode;
        try {
            if (overviewButtonInner != null) {
                overviewButtonInner.setChecked(checked);
            }
            if (overviewButtonView != null) {
                overviewButtonView.setChecked(checked);
            }
        } catch (Throwable e) {
            NaviUtil.logThrowable(e);
        }
        updateTrafficButtonVisibility();
        updateRoadNameVisibility();
        updateSpeedViewVisibility();
        updateOverviewButtonVisibility();
        landInfoLayout.updateLandContinueLayout(isNaviMode, naviInstance.getNaviType());
        // Outside navi mode the continue caption and zoom buttons appear and the portrait
        // remaining info hides; in navi mode the reverse.
        keepOnCaptionView.setVisibility(isNaviMode ? View.GONE : View.VISIBLE);
        remainingInfoPortrait.setVisibility(isNaviMode ? View.VISIBLE : View.GONE);
        zoomButtonInner.setVisibility(isNaviMode ? View.GONE : View.VISIBLE);
        int visibility =
                (!isNaviMode && naviInstance.getNaviType() == 1)
                        ? View.VISIBLE
                        : View.GONE;
        refreshImage.setVisibility(visibility);
        if (aMap != null) {
            // The map scale control is enabled only outside navi mode.
            aMap.getUiSettings().setScaleControlsEnabled(!isNaviMode);
        }
    }

    @Override
    public void onNextRoadClick() {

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
    public void onScanViewButtonClick() {
    }

    @Override
    public void onSelectRouteId(int routeId) {
    }

    @Override
    public void onStartNavi(int naviType) {
        baseNaviView.onNaviStart();
        // Re-applies the current show mode and resets the speed text to 0 at every start.
        baseNaviView.setShowMode(baseNaviView.getShowMode());
        baseNaviView.setSpeed("0");

        updateNaviTypeViews();
    }

    @Override
    public void onStopNavi() {
    }

    @Override
    public void onSuggestChangePath(long oldRouteId, long newRouteId, int reason, String strategy) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onUpdateNaviPath() {
        // Same one-second debounced auto overview as after route success.
        if (viewOptions.isAutoDisplayOverview()) {
            handler.removeMessages(8);
            handler.sendEmptyMessageDelayed(8,
                    1000);
        }
    }

    @Override
    public void onUpdateTmcStatus(NaviCongestionInfo congestionInfo) {
    }


    @Override
    public void updateBackupPath(NaviPath[] aLternativePaths) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCamera, AMapNaviCameraInfo endCamera, int status) {
    }

    public boolean isInfoExpanded() {
        return isInfoExpanded;
    }

    /**
     * Re-lays out only when the map view size differs from the last recorded one; the stored
     * screen size is not refreshed here.
     */
    public void onLayoutChanged() {
        try {
            if (mapViewHeight != baseNaviView.getHeight()
                    || mapViewWidth != baseNaviView.getWidth()) {
                mapViewHeight = baseNaviView.getHeight();
                mapViewWidth = baseNaviView.getWidth();
                relayoutIntersectionView();
                relayoutTmc();
                // The lock point is re-applied with the current fractions, since the view size it
                // is relative to changed.
                applyMapCenterLock();

                updateLogoMargin();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException(e, "AMapNaviView",
                    "onLayout(boolean changed, int left, int top, int right,\n                            int bottom)");
        }
    }
}
