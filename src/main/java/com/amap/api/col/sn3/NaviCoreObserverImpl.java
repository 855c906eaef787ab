/*
 * Receives navigation-engine callbacks on the calling thread and turns each one into a Message on
 * a private HandlerThread, so the guide and route observers are called one at a time, in the order
 * the callbacks arrived. Each payload travels as a message code plus one object, and several
 * arguments are wrapped in small pack objects first. ObserverHandler switches on the code, unpacks
 * the object and forwards it. Engine network requests run on a shared thread pool, and their
 * replies come back through the same queue as codes 1 and 2 before reaching the data source. The
 * constructor starts the thread, and destroy drops pending messages and stops it; after that,
 * every post is silently ignored.
 */
package com.amap.api.col.sn3;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.autonavi.ae.guide.model.CalcRouteInfo;
import com.autonavi.ae.guide.model.CrossImageInfo;
import com.autonavi.ae.guide.model.CruiseCongestionInfo;
import com.autonavi.ae.guide.model.CruiseFacilityInfo;
import com.autonavi.ae.guide.model.CruiseTimeAndDistInfo;
import com.autonavi.ae.guide.model.ExitDirectionInfo;
import com.autonavi.ae.guide.model.LaneInfo;
import com.autonavi.ae.guide.model.ManeuverInfo;
import com.autonavi.ae.guide.model.NaviFacility;
import com.autonavi.ae.guide.model.NaviInfo;
import com.autonavi.ae.guide.model.NaviTravelDistanceInfo;
import com.autonavi.ae.guide.model.ServerErrorInfo;
import com.autonavi.ae.guide.model.SoundInfo;
import com.autonavi.ae.pos.LocInfo;
import com.autonavi.ae.pos.LocParallelRoads;
import com.autonavi.amap.navicore.AMapNaviCoreObserver;
import com.autonavi.amap.navicore.model.CoreNaviCongestionInfo;
import com.autonavi.amap.navicore.model.NaviCameraInfo;
import com.autonavi.amap.navicore.model.RouteNotifyData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class NaviCoreObserverImpl implements AMapNaviCoreObserver {

	/**
	 * 上下文
	 */
	private Context context = null;
	/**
	 * 引导回调
	 */
	private SinkGuideObserver guideObserver;
	/**
	 * 结果回调
	 */
	private RouteObserver routeObserver;
	/**
	 * 异步线程
	 */
	private HandlerThread handlerThread = null;
	/**
	 * Stays null if the constructor returned early, and is set back to null by destroy;
	 * postMessage checks it, so in both states every engine callback is dropped.
	 */
	private ObserverHandler handler = null;
	/**
	 * 数据源
	 */
	private NaviDataSource dataSource;

	/**
	 * If context or dataSource is null the constructor returns at once: no thread is started,
	 * every field stays null, and later callbacks are discarded. The two observers may be null;
	 * the handler checks each one before every call.
	 */
	public NaviCoreObserverImpl(Context context, NaviDataSource dataSource, RouteObserver robserver, SinkGuideObserver gobserver) {
		if(context == null || dataSource == null) {
			return;
		}
		this.context = context;
		this.dataSource = dataSource;
		this.routeObserver = robserver;
		this.guideObserver = gobserver;
		
		// The thread must be started before getLooper is called, because getLooper waits until the
		// thread has created its Looper.
		this.handlerThread = new HandlerThread("AMapNaviCoreObserverImpl Thread");
		this.handlerThread.start();
		this.handler = new ObserverHandler(handlerThread.getLooper());
	}

	/**
	 * Synchronized with destroy so a post cannot run while the handler is being cleared. Primitive
	 * arguments such as int or long arrive here autoboxed, and handleMessage unboxes them with
	 * matching casts.
	 */
	private synchronized void postMessage(int what, Object obj) {
		if(this.handler != null) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}

	/**
	 * Passing null to removeCallbacksAndMessages removes every pending message and callback for
	 * this handler. Clearing the field then makes later posts, including replies from network
	 * tasks still running, no-ops.
	 */
	public final synchronized void destroy() {
		try {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}
			
			if (handlerThread != null) {
				//在JB4.3之前使用  quit()  JB4.3之后使用  quitSafely()
				if (Build.VERSION.SDK_INT >= 18) {
					handlerThread.quitSafely();
				} else {
					handlerThread.quit();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 语音播报状态
	 */
	@Override
	public final boolean isPlaying() {
		// Answered directly on the caller's thread from shared static state rather than posted,
		// because the engine reads the return value.
		return SoundPlayState.isPlaying;
	}


	@Override
	public final void onHasUpdateTMCLightBar() {
		// Code 15 carries no payload; the handler only checks guideObserver before forwarding.
		postMessage(15, null);
	}

	/**
	 * 定位信息更新
	 */
	@Override
	public final void onLocInfoUpdate(LocInfo locInfo) {
		postMessage(3, locInfo);
	}

	/**
	 * 平行道路更新
	 */
	@Override
	public final void onParallelRoadUpdate(LocParallelRoads parallelRoads) {
		postMessage(4, parallelRoads);
	}

	@Override
	public final void onNewRouteError(CalcRouteInfo calcRouteInfo) {
		postMessage(5, calcRouteInfo);
	}

	@Override
	public final void onNewRouteNotifyData(RouteNotifyData notifyData) {
		postMessage(6, notifyData);
	}

	@Override
	public final void onPlayTTS(SoundInfo soundInfo) {
		postMessage(7, soundInfo);
	}

	/**
	 * 播放提示音
	 */
	@Override
	public final void onPlayRing(int index) {
		// The int is boxed to Integer here and unboxed with an Integer cast in case 8; any other
		// box type would throw ClassCastException, which the handler catches and prints.
		postMessage(8, index);
	}

	/**
	 * 引擎发出网络请求：路线请求与引导请求分别在线程池中执行
	 */
	@Override
	public final void onRequestSend(boolean isRouteRequest, int type, int requestID, byte[] data, String url, String params) {
		// url and params are joined with plain concatenation and no separator. Guide requests
		// reply as code 2 and route requests as code 1, but both end up in the same data-source
		// call.
		if (!isRouteRequest) {
			NaviThreadPool.getExecutor().execute(new GuideTask(type, requestID, data, url + params));
			return;
		}
		NaviThreadPool.getExecutor().execute(new RouteTask(type, requestID, data, url + params));
	}


	/**
	 * 显示胶片的回调
	 */
	@Override
	public final void onShowCrossImage(CrossImageInfo crossImage) {
		postMessage(10, crossImage);
	}

	/**
	 * 隐藏胶片的回调
	 */
	@Override
	public final void onHideCrossImage(int type) {
		postMessage(11, type);
	}

	/**
	 * 显示车道信息
	 */
	@Override
	public final void onShowNaviLaneInfo(LaneInfo laneInfo) {
		postMessage(12, laneInfo);
	}

	/**
	 * 隐藏车道信息
	 */
	@Override
	public final void onHideNaviLaneInfo() {
		postMessage(13, null);
	}

	/**
	 * 显示转向图标
	 */
	@Override
	public final void onShowNaviManeuver(ManeuverInfo naviCarFigure, boolean isOrangeIcon) {
		// A Message holds one object, so the maneuver and its icon flag travel together in a
		// ManeuverPair.
		postMessage(14, new ManeuverPair(naviCarFigure, isOrangeIcon));
	}


	/**
	 * 更新服务区
	 */
	@Override
	public final void onUpdateSAPA(NaviFacility[] facilitys) {
		postMessage(16, facilitys);
	}

	/**
	 * 导航停止
	 */
	@Override
	public final void onNaviStop(int state) {
		// The state is boxed to Integer, and the handler adds one before forwarding: an engine
		// state of 0 reaches the observer as 1.
		postMessage(17, state);
	}

	/**
	 * 经过途经点
	 */
	@Override
	public final void onUpdateViaPass(long points) {
		// Posted as a boxed Long; the handler narrows it to int, which keeps only the low 32 bits.
		postMessage(18, points);
	}

	/**
	 * 刷新当前电子眼
	 */
	@Override
	public final void onShowNaviCamera(NaviCameraInfo[] cameraInfo) {
		postMessage(19, cameraInfo);
	}

	/**
	 * 显示当前区间测速信息
	 */
	@Override
	public final void onShowNaviIntervalCamera(NaviCameraInfo info1, NaviCameraInfo info2, int intervalCameraType) {
		// Both interval cameras and their type are packed so they reach the observer together in
		// one message.
		postMessage(20, new CameraPair(info1, info2, intervalCameraType));
	}

	/**
	 * 拥堵信息的回调
	 */
	@Override
	public final void onUpdateTMCCongestionInfo(CoreNaviCongestionInfo noNaviCongestionInfo) {
		postMessage(21, noNaviCongestionInfo);
	}

	/**
	 * 引擎发起重算的回调
	 * @param type 重算类型
	 */
	@Override
	public final void onReroute(int type) {
		postMessage(22, type);
	}

	/**
	 * 当前导航路线较优路线时回调
	 * @param firstRouteID 建议更换的第一个路线
	 * @param secondRouteID 建议更换的第二个路线
	 * @param selectRouteID 当前路线
	 */
	@Override
	public final void onSuggestChangePath(long firstRouteID, long secondRouteID, int selectRouteID, String strategy) {
		// The handler passes the pack on field by field to guideObserver.onSuggestChangePath in
		// the same argument order.
		postMessage(23, new SuggestChangePack(firstRouteID, secondRouteID, selectRouteID, strategy));
	}

	/**
	 * 巡航设施信息返回接口
	 * @param infos 巡航设施信息数组
	 */
	@Override
	public final void onUpdateCruiseFacility(CruiseFacilityInfo[] infos) {
		postMessage(24, infos);
	}

	/**
	*            当前巡航剩余距离时间信息
	*/
	@Override
	public final void onUpdateCruiseTimeAndDist(CruiseTimeAndDistInfo cruiseTimeAndDistInfo) {
		postMessage(25, cruiseTimeAndDistInfo);
	}

	/**
	 *  巡航拥堵信息,对应的是{@link CruiseCongestionInfo}
	 */
	@Override
	public final void onUpdateCruiseCongestionInfo(CruiseCongestionInfo cruiseCongestionInfo) {
		postMessage(26, cruiseCongestionInfo);
	}

	@Override
	public final void onUpdateElecCameraInfo(CruiseFacilityInfo[] cameraInfos) {
		postMessage(27, cameraInfos);
	}

	/**
	 * 更新当前路线
	 */
	@Override
	public final void onUpdateCurrentRoute(int routeID, boolean doYawing) {
		// The handler always reports the selected route first, and calls onUpdateMainPath only
		// when doYawing is true.
		postMessage(28, new CurrentRoutePack(routeID, doYawing));
	}

	/**
	 *            更新备选路线
	 */
	@Override
	public final void onUpdateBackupRoute(long[] backRouteIds) {
		postMessage(29, backRouteIds);
	}

	/**
	 *            更新多策略路线的打包信息
	 */
	@Override
	public final void onUpdateMutiRouteData(int routeID, boolean routeResultSuccess, String routeIDS) {
		postMessage(30, new MutiRoutePack(routeID, routeResultSuccess, routeIDS));
	}

	/**
	 * 更新单策略路线
	 */
	@Override
	public final void onUpdateNotMutiRouteData(int dataLen, int routeID, int routeResultSuccess, String routeIDS) {
		// dataLen is stored in the pack, but the handler forwards only the route id, the success
		// value and the id string.
		postMessage(31, new NotMutiRoutePack(dataLen, routeID, routeResultSuccess, routeIDS));
	}

	/**
	 * 更新GPS信号回调
	 */
	@Override
	public final void onUpdateGPSSignalStrength(int strength) {
		postMessage(32, strength);
	}

	/**
	 * 服务端错误回调
	 */
	@Override
	public final void onNotRouteRestServerError(ServerErrorInfo sreverInfo) {
		postMessage(33, sreverInfo);
	}

	/**
	 * 引擎内要加载资源文件。
	 * @param fileName 文件名称
	 * @return byte[] 文件内容。
	 */
	@Override
	public final byte[] readResourceFile(String fileName) {
		try {
			// Engine file names are resolved under the navi folder of the app assets, for example
			// "x.bin" becomes "navi/x.bin".
			String resourceName = "navi/" + fileName;
			// Resource initialization is ensured before every read, so the engine may request
			// files at any time.
			NaviResourceInit.ensureInit();
			return readAssetBytes(resourceName);
		} catch (Throwable e) {
			ErrorReporter.report(e, "AMapNaviCoreObserverImpl","readResourceFile");
			e.printStackTrace();
		}
		// Null is returned when anything throws here; readAssetBytes also returns null on its own
		// failures, so the engine sees null either way.
		return null;
	}

	public final void setAMapNaviOnlineCarHailingType(AMapNaviOnlineCarHailingType mAMapNaviOnlineCarHailingType) {
		try {
			// When the feature flag is off, the argument is replaced by NONE whatever the caller
			// passed. A null argument with the flag on, or a null dataSource after an early
			// constructor return, throws; the error is reported and printed, not rethrown.
			if (!NaviFeatureConfig.carHailingEnabled) {
				mAMapNaviOnlineCarHailingType = AMapNaviOnlineCarHailingType.NONE;
			}
			dataSource.setCarHailingType(mAMapNaviOnlineCarHailingType.getValue());
		} catch (Throwable t) {
			ErrorReporter.report(t, "AMapNaviCoreObserverImpl", "setAMapNaviOnlineCarHailingType");
			t.printStackTrace();
		}
	}
	
	/**
	 * 异步线程
	 */
	class ObserverHandler extends Handler {

		ObserverHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message msg) {
			try {
				switch(msg.what) {
				case 1:
				case 2:
					// Codes 1 and 2 are network replies from RouteTask and GuideTask. A null
					// result is reported with status 6 and any other result with status 100, so a
					// failed request still gets a reply for its request id.
					if( msg.obj == null || dataSource == null ) {
						break;
					}
					RouteResultMessage resultMessage = (RouteResultMessage)msg.obj;
					dataSource.onNetResult(resultMessage.requestId, resultMessage.result == null ? 6 :  100, resultMessage.result, resultMessage.userResult, resultMessage.errorResult);
					break;
				case 3://引擎返回的GPS信息
					LocInfo locInfo = (LocInfo) msg.obj;
					if(guideObserver != null)
						guideObserver.updateNaviInfo(locInfo);
					break;
				case 4://引擎返回的平行道路
					LocParallelRoads parallelroads = (LocParallelRoads) msg.obj;
					if(guideObserver != null)
						guideObserver.updateParallelRoad(parallelroads);
					break;
				case 5:
					CalcRouteInfo calcRouteInfo = (CalcRouteInfo)msg.obj;
					if (routeObserver != null)
						routeObserver.onNewRouteError(calcRouteInfo);
					break;
				case 6:
					RouteNotifyData notifyData = (RouteNotifyData)msg.obj;
					if (routeObserver != null)
						routeObserver.callBackRouteNotify(notifyData);
					break;
				case 7:
					SoundInfo playInfo = (SoundInfo) msg.obj;
					//显示播放的语音
					if(guideObserver != null) {
						guideObserver.onPlayTTS(playInfo);
					}
					break;
				case 8://播放提示音
					int index = (Integer) msg.obj;
					if(guideObserver != null) 
						guideObserver.onPlayRing2(index);
					break;
				case 9:
					NaviInfoPack naviInfoPack = (NaviInfoPack) msg.obj;
					if(guideObserver != null) {
						guideObserver.onUpdateNaviInfo(naviInfoPack.naviInfos, naviInfoPack.travelDistanceInfo);
						guideObserver.onUpdateExitDirectionInfo(naviInfoPack.exitDirectionInfo);
					}
					break;
				case 10:
					CrossImageInfo crossImage = (CrossImageInfo) msg.obj;
					if(guideObserver != null) 
						guideObserver.onShowCrossImage2(crossImage);
					break;
				case 11:
					int type = (Integer) msg.obj;
					if(guideObserver != null) 
						guideObserver.onHideCrossImage(type);
					break;
				case 12:
					LaneInfo laneInfo = (LaneInfo) msg.obj;
					if(guideObserver != null) 
						guideObserver.onShowNaviLaneInfo(laneInfo);
					break;
				case 13:
					if(guideObserver != null) 
						guideObserver.onHideNaviLaneInfo();
					break;
				case 14:
					ManeuverPair maneuverPair = (ManeuverPair) msg.obj;
					if(guideObserver != null) 
						guideObserver.onShowNaviManeuver2(maneuverPair.info, maneuverPair.isOrangeIcon);
					break;
				case 15:
					if(guideObserver != null) 
						guideObserver.onUpdateTMCLightBar();
					break;
				case 16:
					NaviFacility[] facilitys = (NaviFacility[]) msg.obj;
					if(guideObserver != null) 
						guideObserver.onUpdateSAPA(facilitys);
					break;
				case 17:
					int state = (Integer) msg.obj;
					// Shifts the engine's stop state up by one before forwarding, for example 2
					// becomes 3.
					if(guideObserver != null) 
						guideObserver.onNaviStop(state+1);
					break;
				case 18:
					long points = (Long) msg.obj;
					if(guideObserver != null) 
						guideObserver.onUpdateViaPass((int)points);
					break;
				case 19:
					NaviCameraInfo[] cameras = (NaviCameraInfo[]) msg.obj;
					if(guideObserver != null) 
						guideObserver.onShowNaviCamera(cameras);
					break;
				case 20:
					CameraPair cameraPair = (CameraPair) msg.obj;
					if(guideObserver != null) 
						guideObserver.onShowNaviIntervalCamera(cameraPair.firstCamera, cameraPair.secondCamera, cameraPair.intervalType);
					break;
				case 21:
					CoreNaviCongestionInfo noNaviCong = (CoreNaviCongestionInfo) msg.obj;
					if(guideObserver != null) 
						guideObserver.updateNoNaviCongestionInfo(noNaviCong );
					break;
				case 22:
					int rerouteType = (Integer) msg.obj;
					if(guideObserver != null) 
						guideObserver.onReroute(rerouteType);
					break;
				case 23:
					SuggestChangePack suggestChangePack = (SuggestChangePack) msg.obj;
					if(guideObserver != null) 
						guideObserver.onSuggestChangePath(suggestChangePack.firstRouteId, suggestChangePack.secondRouteId, suggestChangePack.selectRouteId, suggestChangePack.strategy);
					break;
				case 24:
					CruiseFacilityInfo[] cruiseFacilityInfos = (CruiseFacilityInfo[]) msg.obj;
					if(guideObserver != null) 
						guideObserver.onUpdateCruiseFacility(cruiseFacilityInfos);
					break;
				case 25:
					CruiseTimeAndDistInfo cruiseTimeAndDistInfo = (CruiseTimeAndDistInfo) msg.obj;
					if(guideObserver != null) 
						guideObserver.onUpdateCruiseTimeAndDist(cruiseTimeAndDistInfo);
					break;
				case 26:
					CruiseCongestionInfo cruiseCongestionInfo = (CruiseCongestionInfo) msg.obj;
					if(guideObserver != null) 
						guideObserver.onUpdateCruiseCongestionInfo(cruiseCongestionInfo);
					break;
				case 27:
					CruiseFacilityInfo[] cruiseFacilityInfos1 = (CruiseFacilityInfo[]) msg.obj;
					if(guideObserver != null)
						guideObserver.onUpdateCruiseFacilityList(cruiseFacilityInfos1);
					break;
				case 28:
					CurrentRoutePack currentRoutePack = (CurrentRoutePack) msg.obj;
					if (routeObserver != null) 
						routeObserver.onRouteSelected(currentRoutePack.routeId);
					// onUpdateMainPath is called after onRouteSelected, so the route is already
					// selected when the main path is refreshed.
					if (currentRoutePack.doYawing) {
						if (routeObserver != null) {
							routeObserver.onUpdateMainPath();
						}
					}
					break;
				case 29:
					long[] paths = (long[]) msg.obj;
					if (routeObserver != null)
						routeObserver.updateBackupPath(paths);
					break;
				case 30:
					MutiRoutePack mutiRoutePack = (MutiRoutePack) msg.obj;
					if (routeObserver != null)
						routeObserver.updateBackupPathData(mutiRoutePack.routeId, mutiRoutePack.success, mutiRoutePack.routeIds);
					break;
				case 31:
					NotMutiRoutePack notMutiRoutePack = (NotMutiRoutePack) msg.obj;
					if (routeObserver != null)
						routeObserver.onNewRoute(notMutiRoutePack.routeId, notMutiRoutePack.routeResultSuccess, notMutiRoutePack.routeIds);
					break;
				case 32:
					int power = (Integer) msg.obj;
					if(guideObserver != null)
						guideObserver.onUpdateGPSSignalStrength(power);
					break;
				case 33:
					ServerErrorInfo sreverInfo = (ServerErrorInfo) msg.obj;
					// reportServerError is static, but it is still called only when a guide
					// observer is present.
					if(guideObserver != null)
						SinkGuideObserver.reportServerError(sreverInfo);
					break;
				default:
					break;
				}
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	/**
	 * Carries the two cameras of an interval speed check and its type as the single object of a
	 * code-20 message.
	 */
	private class CameraPair {
		public CameraPair(NaviCameraInfo info1, NaviCameraInfo info2, int type) {
			firstCamera = info1;
			secondCamera = info2;
			intervalType = type;
		}
		NaviCameraInfo firstCamera;
		NaviCameraInfo secondCamera;
		int intervalType;
	}
	
	
	private class ManeuverPair {
		public ManeuverPair(ManeuverInfo info, boolean isOrangeIcon) {
			this.info = info;
			this.isOrangeIcon = isOrangeIcon;
		}
		ManeuverInfo info;
		boolean isOrangeIcon;
	}
	
	private class NaviInfoPack {
		public NaviInfoPack(NaviInfo[] info1, ExitDirectionInfo info2, NaviTravelDistanceInfo info3) {
			naviInfos = info1;
			exitDirectionInfo = info2;
			travelDistanceInfo = info3;
		}
		NaviInfo[] naviInfos;
		ExitDirectionInfo exitDirectionInfo;
		NaviTravelDistanceInfo travelDistanceInfo;
	}
	
	/**
	 * Holds the four change-path arguments for code 23 in the order the handler passes them on.
	 */
	private class SuggestChangePack {
		public SuggestChangePack(long info1, long info2, int info3, String s) {
			firstRouteId=info1;
			secondRouteId=info2;
			selectRouteId=info3;
			strategy=s;
		}
		long firstRouteId;
		long secondRouteId;
		int selectRouteId;
		String strategy;
	}

	private class CurrentRoutePack {
		public CurrentRoutePack(int routeID, boolean doYawing) {
			routeId = routeID;
			this.doYawing = doYawing;
		}
		int routeId;
		boolean doYawing;
	}
	

	private class MutiRoutePack {
		public MutiRoutePack(int routeID, boolean routeSuccess, String routeIDs) {
			routeId = routeID;
			success = routeSuccess;
			routeIds = routeIDs;
		}
		int routeId;
		boolean success;
		String routeIds;
	}

	private class NotMutiRoutePack {
		public NotMutiRoutePack(int dataLen, int routeID, int routeResultSuccess, String routeIDS) {
			this.dataLen = dataLen;
			routeId = routeID;
			this.routeResultSuccess = routeResultSuccess;
			routeIds = routeIDS;
		}
		int dataLen;
		int routeId;
		int routeResultSuccess;
		String routeIds;
	}

	/**
	 * Runs one guide network request on the thread pool and always posts code 2 back, with null
	 * data on any exception. The data source therefore gets a reply for requestID unless the
	 * observer was destroyed first.
	 */
	class GuideTask implements Runnable {
		final byte[] data;
		int type;
		int requestID;
		String url;
		public GuideTask(int type, int requestID, byte[] data, String url) {
			this.type = type;
			this.requestID = requestID;
			this.data = data;
			this.url = url;
		}
		
		@Override
		public final void run() {
			try {
                RouteResponse response = null;
                byte[] postdata = data;
                // Types 2 and 4 send the engine bytes unchanged; every other type is encoded with
                // version "1.0" first.
                if(type != 2 && type != 4) {
                	postdata = RouteRequester.encode("1.0", data);
                }
                
                if (type == 2 || type == 4) {
                	// 带签名参数的请求
                	Map<String, String> params = new HashMap<>();
                	// The signature is computed over a query string that contains only the key,
                	// before ts and scode are added to the same map that goes out with the
                	// request.
                	params.put("key", KeyUtil.getKey(context));
                	String ts = SignUtil.getTimestamp();
                	String scode = SignUtil.getSignCode(context, ts, ParamUtil.toQueryString(params));
                	params.put("ts", ts);
                	params.put("scode", scode);
                	response = GuideHttpClient.send(new SignedGuideRequest(context, url, postdata, null, params));
                } else {
                	response = GuideHttpClient.send(new GuideRequest(context, url, postdata, null));
                }
				
				// A null response gives null data, which the handler turns into status 6.
				byte[] result = response == null ? null : response.data;
				String userresult = RouteRequester.getResultInfo(response);
				postMessage(2, new RouteResultMessage(requestID, result, userresult, null));

			} catch(Throwable e) {
				e.printStackTrace();
				ErrorReporter.report(e, "gObserver", "GuideTask run(" +type + "," + requestID + ")");
				postMessage(2, new RouteResultMessage(requestID, null, null, null));
			}
		}
	}

	/**
	 * Runs one route network request on the thread pool and posts code 1 back, with null data and
	 * null error bytes if anything throws.
	 */
	class RouteTask implements Runnable {

		final byte[] data;
		int type;
		int requestID;
		String url;
		public RouteTask(int type, int requestID, byte[] data, String url) {
			this.type = type;
			this.requestID = requestID;
			this.data = data;
			this.url = url;
		}
		
		@Override
		public final void run() {
			try {
				RouteResponse response = null;
				TtsRequestData errorData = null;
				// The body is decoded as UTF-8 and re-encoded before sending. A null data array
				// throws here, and the catch posts an empty reply.
				String suri = new String(data, "UTF-8");
				// Only type 3 also parses the response into error data, so only type-3 replies can
				// carry error bytes.
				if (3 == type) {
					response = RouteRequester.request(context, url, type,
							suri.getBytes("UTF-8"));
					errorData = ErrorCodeMapper.parse(response);
				} else if(2 == type) {
					response = RouteRequester.request(context, url, type,
							suri.getBytes("UTF-8"));
				} else {
					// For types other than 2 and 3, the body is encoded with version "1.0" before
					// the request, as in GuideTask.
					byte[] postdata = null;
					postdata = RouteRequester.encode("1.0", suri.getBytes("UTF-8"));
					response = RouteRequester.request(context, url, type, postdata);
				}

				byte[] result = response == null ? null : response.data;
				// Stays null unless the type-3 branch produced error data.
				byte[] errorresult = errorData == null ? null : errorData.toBytes();
				String userresult = RouteRequester.getResultInfo(response);
				postMessage(1, new RouteResultMessage(requestID, result, userresult, errorresult));

			} catch(Throwable e) {
				e.printStackTrace();
				ErrorReporter.report(e, "rObserver", "RouteTask run");
				postMessage(1, new RouteResultMessage(requestID, null, null, null));
			}
		}
	}

	/**
	 * Copies a whole asset into a byte array. An empty or null path gives null without touching
	 * the asset manager, and any exception or OutOfMemoryError also gives null.
	 */
	private byte[] readAssetBytes(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}

		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;

		try {
			inputStream = context.getAssets().open(path);

			baos = new ByteArrayOutputStream();

			byte[] temp = new byte[1024];
			int bytes = 0;
			// Reads in 1024-byte chunks and stops on the first read that returns 0 or less, which
			// is -1 at end of stream. A 2500-byte file takes three reads of 1024, 1024 and 452
			// bytes.
			while ((bytes = inputStream.read(temp, 0, 1024)) > 0) {
				baos.write(temp, 0, bytes);
			}
			byte[] byteList = baos.toByteArray();
			new StringBuilder("readAssets===>fileName:").append(path)
					.append(", result success!!!!");
			return byteList;

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed in finally on success and failure alike. A close failure is
			// only printed, so it cannot replace the return value.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after an exception or OutOfMemoryError was caught above.
		return null;
	}

}
