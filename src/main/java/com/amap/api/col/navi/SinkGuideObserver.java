/*
 * Receives guidance and positioning callbacks from the navigation engine, converts the engine's
 * model objects into the public navigation model types, and posts each result to the controller's
 * GuideMessageHandler as a message with a numeric code, usually with the converted object as the
 * payload. Most callbacks catch any Throwable and report it through CrashReporter instead of
 * letting it reach the caller. The object keeps the latest location, per-path guidance array, exit
 * direction and parallel roads so that resendNaviState can replay them. It also reuses one
 * NaviInfo and one InnerNaviInfo across updates; the maneuver, camera and exit-direction callbacks
 * fill these in before onUpdateNaviInfo sends them. Two flags track which cross image kind may be
 * on screen, so showing one kind first hides the other, and reset clears the cached state while
 * release drops the controller and info objects.
 */
package com.amap.api.col.navi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapExitDirectionInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.ae.guide.model.CrossImageInfo;
import com.autonavi.ae.guide.model.CruiseCongestionInfo;
import com.autonavi.ae.guide.model.CruiseFacilityInfo;
import com.autonavi.ae.guide.model.CruiseTimeAndDistInfo;
import com.autonavi.ae.guide.model.ExitDirectionInfo;
import com.autonavi.ae.guide.model.LaneInfo;
import com.autonavi.ae.guide.model.ManeuverInfo;
import com.autonavi.ae.guide.model.NaviCongestionInfo;
import com.autonavi.ae.guide.model.NaviFacility;
import com.autonavi.ae.guide.model.NaviInfo;
import com.autonavi.ae.guide.model.NaviTravelDistanceInfo;
import com.autonavi.ae.guide.model.ServerErrorInfo;
import com.autonavi.ae.guide.model.SoundInfo;
import com.autonavi.ae.pos.LocInfo;
import com.autonavi.ae.pos.LocMatchInfo;
import com.autonavi.ae.pos.LocParallelRoads;
import com.autonavi.amap.navicore.model.CoreNaviCongestionInfo;
import com.autonavi.amap.navicore.model.NaviCameraInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航引导信息回调处理类
 */
public final class SinkGuideObserver {
	private static String TAG = "SinkGuideObserver";
	/**
	 * Supplies the handler, navigation type, fix mode and the traffic and GPS state hooks; release
	 * sets it to null.
	 */
	private NaviDataSource controller;
	private AMapNaviLocation naviLocation;
	/**
	 * Last per-path array from onUpdateNaviInfo, replayed by resendNaviState; entry 0 is the one
	 * that fills naviInfo.
	 */
	private NaviInfo[] naviInfos;
	/**
	 * Engine exit-direction record stamped with the segment and path it arrived on;
	 * onUpdateNaviInfo drops it once either of them changes.
	 */
	private ExitDirectionInfo exitDirectionInfo;
	private LocParallelRoads parallelRoads;
	private GuideMessageHandler handler;
	/**
	 * Single public info object updated in place and posted under code 1 on each update; the
	 * speed, camera, maneuver and exit-direction callbacks write into it between sends.
	 */
	private com.amap.api.navi.model.NaviInfo naviInfo;
	/**
	 * Wraps naviInfo together with drive distance and time, travel lengths and the next-maneuver
	 * icon; posted under code 27.
	 */
	private InnerNaviInfo innerNaviInfo;
	// 路口放大图是否可能处于显示状态
	private boolean crossImageShown = true;
	// 实景模型图是否可能处于显示状态
	private boolean modelCrossShown = true;

	/**
	 * The handler is read from the controller once here, and every later call uses this cached
	 * reference.
	 */
	public SinkGuideObserver(NaviDataSource controller) {
		this.controller = controller;
		this.handler = controller.getHandler();
		naviInfo = new com.amap.api.navi.model.NaviInfo();
		innerNaviInfo = new InnerNaviInfo();
	}

	/**
	 * 网络请求失败时上报错误信息
	 */
	public static void a(ServerErrorInfo errorInfo) {
		try {
			String gsid = "";
			String csid = "";
			JSONObject ph = null;
			// If the header is not JSON or lacks a key, getString throws and the JSONException is
			// swallowed, so the report still goes out with whatever ids were read before the
			// failure; a header with gsid but no csid reports that gsid and an empty csid.
			try {
				ph = new JSONObject(errorInfo.responseHeader);
				gsid = ph.getString("gsid");
				csid = ph.getString("csid");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The outer catch reports any other failure, including one raised by this report call,
			// under the onNotRouteRestServerError label.
			CrashReporter.reportServerError(AppIdentity.getContext(), errorInfo.urlPath, "", gsid,
					csid, errorInfo.infoCode);
		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onNotRouteRestServerError");
			e.printStackTrace();
		}
	}

	/**
	 * Turns the two padded lane arrays into one AMapLaneInfo per valid lane, each tagged with the
	 * same point coordinates. The lane count is the index of the first 0x0f in backLane, so an
	 * array with no 0x0f in its first 8 slots yields an empty array; null is returned only when an
	 * exception is caught.
	 */
	private static AMapLaneInfo[] parseLaneInfo(byte[] backLane,
			byte[] frontLane, double pointLat, double pointLon) {
		int realLaneNum = 0;
		try {
			for (int i = 0; i < 8; i++) {
				if (0x0f == backLane[i]) {// 0x0f 之前的为有效车道，找不到时按0个车道处理
					realLaneNum = i;
					break;
				}
			}
			AMapLaneInfo[] laneInfos = new AMapLaneInfo[realLaneNum];
			for (int i = 0; i < laneInfos.length; i++) {
				laneInfos[i] = new AMapLaneInfo();
			}
			for (int i = 0; i < realLaneNum; i++) {
				int laneTypeId = 0;
				// 下列后方车道值直接与前方车道值拼接：
				if (backLane[i] == 14 || backLane[i] == 2 || backLane[i] == 4
						|| backLane[i] == 9 || backLane[i] == 10
						|| backLane[i] == 11 || backLane[i] == 12
						|| backLane[i] == 6 || backLane[i] == 7) {
					// Example: back value 2 with front value 5 gives 2*16+5 = 37, so the back
					// value is the high nibble and the front value the low nibble.
					laneTypeId = backLane[i] * 16 + frontLane[i];
				} else {
					// For other back values: back 1 with front 0x0f gives 1*16+15 = 31, while back
					// 1 with front 3 ignores the front value and gives 1+16 = 17.
					if (frontLane[i] == 0x0F)
						// 前方车道为0x0f时拼接前后车道值
						laneTypeId = backLane[i] * 16 + frontLane[i];
					else {
						// 否则后方车道值重复拼接
						laneTypeId = backLane[i] + backLane[i] * 16;
					}
				}
				laneInfos[i].pointLatitude = pointLat;
				laneInfos[i].pointLongitude = pointLon;
				laneInfos[i].setLaneTypeId(laneTypeId);
			}
			return laneInfos;
		} catch (Throwable e) {
			CrashReporter.reportException(e, "MyGuideObserver", "parseLaneInfoByte");
		}
		return null;
	}

	public com.amap.api.navi.model.NaviInfo getNaviInfo() {
		return naviInfo;
	}

	/**
	 * Type 1 hides the cross image under code 3 and type 3 hides the model image under code 25;
	 * other types do nothing. On the early return for the excluded SDK and platform combination,
	 * the model flag is left as it was.
	 */
	public void onHideCrossImage(int type) {
		try {
			if (handler != null) {
				if (type == 1) {
					// 发送隐藏类型
					handler.obtainMessage(3)
							.sendToTarget();
					crossImageShown = false;
				} else if (type == 3) {
					// 地图SDK 6.4.0 版本在 android 5.0 以下不显示实景模型图
					if ("6.4.0".equals(MapsInitializer.getVersion())
							&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						return;
					}
					handler.obtainMessage(25)
							.sendToTarget();
					modelCrossShown = false;
				}
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e, "MyGuideObserver", "onHideCrossImage");
		}

	}

	/**
	 * Packs both path ids, the reason and the description into a Bundle posted under code 50; the
	 * description travels under the key roadName.
	 */
	public void onSuggestChangePath(long newpathid, long oldpathid, int reason,
			String description) {
		try {
			Bundle bd = new Bundle();
			bd.putLong("newpathid", newpathid);
			bd.putLong("oldpathid", oldpathid);
			bd.putInt("reason", reason);
			bd.putString("roadName", description);
			if (handler != null) {
				handler.obtainMessage(50, bd)
						.sendToTarget();
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onSuggestChangePath");
		}
	}

	/**
	 * Keeps the two image kinds exclusive: a type 1 cross image first hides the model image under
	 * code 25 if its flag says it may be shown, and a type 3 model image first hides the cross
	 * image under code 3. Because both flags start true, the first image of either kind (type 3
	 * only when it passes the version check) sends that hide message.
	 */
	public void onShowCrossImage(CrossImageInfo info) {
		try {
			new StringBuilder("MyGuideObserver-->onShowCrossImage() type is ").append(info.type);
			if (handler != null) {
				if (info.type == 1) {
					if (modelCrossShown == true) {
						handler.obtainMessage(25)
								.sendToTarget();
						modelCrossShown = false;
					}
					AMapNaviCross naviCrossInfo = new AMapNaviCross(info.type,
							info.dataBuf, info.arrowDataBuf);
					handler.obtainMessage(2,
							naviCrossInfo).sendToTarget();
					crossImageShown = true;
				} else if (info.type == 3) {
					// 地图SDK 6.4.0 版本在 android 5.0 以下不显示实景模型图
					if ("6.4.0".equals(MapsInitializer.getVersion())
							&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						return;
					}
					// 显示实景模型图前隐藏路口放大图
					if (crossImageShown == true) {
						handler.obtainMessage(3)
								.sendToTarget();
						crossImageShown = false;
					}
					AMapModelCross modelCross = new AMapModelCross(info.dataBuf);
					handler.obtainMessage(24,
							modelCross).sendToTarget();
					modelCrossShown = true;
				}
			}

		} catch (Throwable e) {
			CrashReporter.reportException(e, "MyGuideObserver", "onShowCrossImage");
			e.printStackTrace();
		}
	}

	/**
	 * 播放语音回调
	 * 
	 * @param soundInfo
	 *            语音信息
	 */
	public void onPlayTTS(SoundInfo soundInfo) {
		try {
			// Engine sound type -200 is forwarded as arg1 = 4 and every other type as 1; the text
			// is the message object under code 17.
			int type = -200 == soundInfo.type ? 4 : 1;
			if (handler != null) {
				handler.obtainMessage(17, type,
						0,
						soundInfo.text // 语音文字内容
						).sendToTarget();
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onPlayTTS");
			e.printStackTrace();
		}
	}

	/**
	 * 定位匹配信息更新回调
	 * 
	 * @param info
	 *            定位信息
	 */
	public void updateNaviInfo(LocInfo info) {
		try {
			// Only the first match result is used for the position, bearing and route indexes.
			LocMatchInfo mathInfo = info.MatchInfos[0];
			// The raw integer position is divided by 3,600,000, so a raw value of 144000000
			// becomes 40.0.
			double latitude = mathInfo.stPos.lat / 3600000D;
			double longitude = mathInfo.stPos.lon / 3600000D;
			AMapNaviLocation endLocation = new AMapNaviLocation();
			endLocation.setAccuracy(info.posAcc);
			// Altitude comes from NaviLocationHolder, whereas the JSON string below uses info.alt.
			endLocation.setAltitude(NaviLocationHolder.getAltitude());
			endLocation.setBearing(mathInfo.course);
			endLocation.setSpeed(info.speed);
			endLocation.setCurStepIndex(mathInfo.segmCur);
			endLocation.setCurLinkIndex(mathInfo.linkCur);
			endLocation.setCurPointIndex(mathInfo.posCur);
			endLocation.setType(0);
			// An isOnGuideRoad value of 1 or 2 marks the location as matched (status 1) and any
			// other value gives 0; the value 128 separately sets location type 1.
			int onRoadCompatible = mathInfo.isOnGuideRoad;
			int onRoad = onRoadCompatible == 1 || onRoadCompatible == 2 ? 1
					: 0;
			endLocation.setMatchStatus(onRoad);
			endLocation.setCoord(new NaviLatLng(latitude, longitude));
			endLocation.setTime(System.currentTimeMillis());
			endLocation
					.setLocationType(onRoadCompatible == 128 ? 1 : 0);
			naviInfo.setCurrentSpeed((int) info.speed);
			// For navigation type 1, the location is also handed to AMapNavi as a hand-built JSON
			// string in which every value is quoted as a string.
			if (controller.getNaviType() == 1) {
				// 设置gps位置信息
				String gpsString = "{\"lat\":\"" + latitude + "\",\"lng\":\""
						+ longitude + "\",\"accuracy\":\"" + info.posAcc
						+ "\",\"altitude\":\"" + info.alt + "\",\"bearing\":\""
						+ mathInfo.course + "\",\"speed\":\"" + info.speed
						+ "\",\"time\":\"" + endLocation.getTime() + "\"}";
				AMapNavi.setNaviLocation(gpsString);
			}
			// Cached here and in NaviLocationHolder before posting, so resendNaviState and other
			// readers get it even when fix mode suppresses the code 22 message.
			this.naviLocation = endLocation;
			NaviLocationHolder.setLastLocation(this.naviLocation);
			if (controller.getFixMode() == 0 && handler != null) {
				handler.obtainMessage(22, endLocation)
						.sendToTarget();
			}
		} catch (Throwable t) {
			CrashReporter.reportException(t, "gObserver", "updateNaviInfo");
			t.printStackTrace();
		}
	}

	/**
	 * Null input is ignored and keeps the previous cached roads; otherwise the roads are cached
	 * for resendNaviState and posted under code 6.
	 */
	public void updateParallelRoad(LocParallelRoads parallelRoads) {
		try {
			if (parallelRoads != null) {
				this.parallelRoads = parallelRoads;
				if (handler != null) {
					handler.obtainMessage(
							6,
							parallelRoads).sendToTarget();
				}
			}
		} catch (Throwable t) {
			CrashReporter.reportException(t, "MyGuideObserver", "updateParallelRoad");
			t.printStackTrace();
		}
	}

	/**
	 * An invalid engine record is posted as a null payload under code 42 rather than skipped, so
	 * the receiver sees null when congestion is not valid.
	 */
	public void updateNoNaviCongestionInfo(CoreNaviCongestionInfo congestionInfo) {
		try {
			NaviCongestionInfo naviCongestionInfo = null;
			if (congestionInfo.isValid) {
				naviCongestionInfo = new NaviCongestionInfo(congestionInfo);
			}
			if (handler != null) {
				handler.obtainMessage(
						42,
						naviCongestionInfo).sendToTarget();
			}
		} catch (Throwable e) {
			AppIdentity.logError(e);
			CrashReporter.reportException(e, "gObserver", "updateNoNaviCongestionInfo");
		}
	}

	/**
	 * Both camera records are copied into new AMapNaviCameraInfo objects and packed with the
	 * segment id into the first, second and third slots of a LaneMessage under code 37.
	 */
	public void onShowNaviIntervalCamera(NaviCameraInfo cameraInfo,
			NaviCameraInfo cameraInfo1, int segid) {

		try {
			if (handler != null) {
				// 拷贝摄像头信息后发送
				AMapNaviCameraInfo firstCameraInfo = new AMapNaviCameraInfo();
				firstCameraInfo.update(cameraInfo);
				AMapNaviCameraInfo secondCameraInfo = new AMapNaviCameraInfo();
				secondCameraInfo.update(cameraInfo1);
				GuideMessageHandler.LaneMessage msg = new GuideMessageHandler.LaneMessage();
				msg.first = firstCameraInfo;
				msg.second = secondCameraInfo;
				msg.third = segid;
				handler.obtainMessage(
						37, msg)
						.sendToTarget();
			}

		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onShowNaviIntervalCamera");
		}

	}

	/**
	 * Follows the same pattern as the non-navigation congestion callback: when there is no
	 * congestion, null is posted under code 20.
	 */
	public void onUpdateCruiseCongestionInfo(CruiseCongestionInfo congestionInfo) {
		try {
			AimLessModeCongestionInfo aimLessModeCongestionInfo = null;
			if (congestionInfo.isCongestion) {
				aimLessModeCongestionInfo = new AimLessModeCongestionInfo(congestionInfo);
			}
			if (handler != null) {
				handler.obtainMessage(20,
						aimLessModeCongestionInfo).sendToTarget();
			}
		} catch (Throwable e) {
			AppIdentity.logError(e);
			CrashReporter.reportException(e, "gObserver", "onUpdateCruiseCongestionInfo");
		}

	}

	/**
	 * A null array is posted as null under code 18; otherwise each facility is wrapped one to one,
	 * so an empty input posts an empty array.
	 */
	public void onUpdateCruiseFacility(CruiseFacilityInfo[] info) {
		AMapNaviTrafficFacilityInfo[] naviTrafficFacilityInfoList = null;
		try {
			if (info != null) {
				naviTrafficFacilityInfoList = new AMapNaviTrafficFacilityInfo[info.length];
				for (int i = 0; i < naviTrafficFacilityInfoList.length; i++) {
					naviTrafficFacilityInfoList[i] = new AMapNaviTrafficFacilityInfo(
							info[i]);
				}
			}
			if (handler != null) {
				handler.obtainMessage(18,
						naviTrafficFacilityInfoList).sendToTarget();
			}

		} catch (Throwable e) {
			AppIdentity.logError(e);
			CrashReporter.reportException(e, "gObserver", "onUpdateCruiseFacility");
		}
	}

	/**
	 * Null input posts null under code 8; each facility becomes one AMapServiceAreaInfo, in the
	 * same order.
	 */
	public void onUpdateSAPA(NaviFacility[] facilityInfos) {
		AMapServiceAreaInfo[] sapaInfos = null;
		try {
			if (facilityInfos != null) {
				sapaInfos = new AMapServiceAreaInfo[facilityInfos.length];
				for (int i = 0; i < facilityInfos.length; i++) {
					sapaInfos[i] = new AMapServiceAreaInfo(facilityInfos[i]);
				}
			}
			if (handler != null) {
				handler.obtainMessage(8, sapaInfos)
						.sendToTarget();
			}
		} catch (Throwable t) {
			CrashReporter.reportException(t, "gObserver", "onUpdateSAPA");
			t.printStackTrace();
		}
	}

	/**
	 * Wraps the cruise time and distance into an AimLessModeStat and posts it under code 19.
	 */
	public void onUpdateCruiseTimeAndDist(CruiseTimeAndDistInfo timeAndDistInfo) {
		try {
			AimLessModeStat naviTrafficFacilityInfo = new AimLessModeStat(timeAndDistInfo);
			if (handler != null) {
				handler.obtainMessage(19,
						naviTrafficFacilityInfo).sendToTarget();
			}
		} catch (Throwable t) {
			CrashReporter.reportException(t, "gObserver", "onUpdateCruiseTimeAndDist");
			t.printStackTrace();
		}

	}

	/**
	 * Nothing is posted here: the converted names are attached to naviInfo and go out with the
	 * next onUpdateNaviInfo. The raw record is stamped with naviInfo's current segment number and
	 * path id, which onUpdateNaviInfo compares with each later update to decide whether the exit
	 * info is stale.
	 */
	public void onUpdateExitDirectionInfo(ExitDirectionInfo directionInfo) {
		try {
			this.exitDirectionInfo = directionInfo;
			AMapExitDirectionInfo exitDirectionInfo1 = new AMapExitDirectionInfo();
			exitDirectionInfo1.setExitNameInfo(directionInfo.exitNameInfo);
			exitDirectionInfo1.setDirectionInfo(directionInfo.directionInfo);
			if (naviInfo != null) {
				this.exitDirectionInfo.curSegIdx = this.naviInfo.m_CurSegNum;
				this.exitDirectionInfo.pathid = this.naviInfo.pathID;
				naviInfo.setExitDirectionInfo(exitDirectionInfo1);
			}

		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onUpdateExitDirectionInfo");
		}
	}

	/**
	 * A null or empty list posts an empty array under code 11 and leaves the current limit speed
	 * unchanged.
	 */
	public void onShowNaviCamera(NaviCameraInfo[] cameraInfos) {
		try {
			if (cameraInfos == null || cameraInfos.length == 0) {
				handler.obtainMessage(11,
						new AMapNaviCameraInfo[0]).sendToTarget();
				return;
			}
			AMapNaviCameraInfo[] aMapCamerainfoList = new AMapNaviCameraInfo[cameraInfos.length];
			for (int i = 0; i < cameraInfos.length; i++) {
				aMapCamerainfoList[i] = new AMapNaviCameraInfo(cameraInfos[i]);
			}
			// 以第一个摄像头的限速作为当前限速
			if (naviInfo != null) {
				naviInfo.setLimitSpeed(aMapCamerainfoList[0].getCameraSpeed());
			}
			handler.obtainMessage(11,
					aMapCamerainfoList).sendToTarget();

		} catch (Throwable t) {
			t.printStackTrace();
			CrashReporter.reportException(t, "gObserver", "onShowNaviCamera");
		}

	}

	public AMapNaviLocation getNaviLocation() {
		return naviLocation;
	}

	/**
	 * 导航信息更新回调
	 * 
	 * @param info
	 *            NaviInfo[]
	 * @param travelDistanceInfo
	 *            NaviTravelDistanceInfo
	 */
	public void onUpdateNaviInfo(NaviInfo[] info,
			NaviTravelDistanceInfo travelDistanceInfo) {
		// Null or empty input is ignored entirely, so nothing is cached or posted. Entry 0 fills
		// the shared naviInfo and innerNaviInfo. Every entry, entry 0 included, also yields a
		// summary in innerInfos holding remaining distance and time, path id, step and link.
		try {
			if (info != null && info.length > 0) {
				new StringBuilder("SinkGuideObserver-->doUpdateNaviInfo ").append(info.length);
				this.naviInfos = info;
				naviInfo.setCurrentRoadName(info[0].curRouteName);
				naviInfo.setNextRoadName(info[0].nextRouteName);
				naviInfo.setCurStep(info[0].curSegIdx);
				naviInfo.setCurLink(info[0].curLinkIdx);
				naviInfo.setCurPoint(info[0].curPointIdx);
				naviInfo.setPathRetainDistance(info[0].routeRemainDist);
				naviInfo.setPathRetainTime(info[0].routeRemainTime);
				naviInfo.setCurStepRetainDistance(info[0].segmentRemainDist);
				naviInfo.setCurStepRetainTime(info[0].segmentRemainTime);
				naviInfo.setRouteRemainLightCount(info[0].routeRemainLightCount);
				naviInfo.notAvoidInfo = new AMapNotAvoidInfo(
						info[0].notAvoidInfo);
				naviInfo.pathID = info[0].pathID;
				if (info[0].maneuverID <= 20) {// 大于20的图标类型统一设为9
					naviInfo.setIconType(info[0].maneuverID);
				} else {
					naviInfo.setIconType(9);
				}
				if (controller != null)
					naviInfo.setNaviType(controller.getNaviType());
				innerNaviInfo.setDriveDist(info[0].driveDist); // 放置driveDist
				innerNaviInfo.setDriveTime(info[0].driveTime); // 放置driveTime
				innerNaviInfo.setInnerNaviInfo(naviInfo);
				// Travel lengths are copied only when a path is selected (selectedPathID is
				// non-zero); otherwise innerNaviInfo keeps the values from an earlier update.
				if (travelDistanceInfo != null && travelDistanceInfo.selectedPathID != 0) {
					innerNaviInfo.setTravelRealPathLength(travelDistanceInfo.travelRealPathLength);
					innerNaviInfo.setTravelDrivedRealLength(travelDistanceInfo.travelDrivedRealLength);
				}
				InnerNaviInfo[] innerInfos = new InnerNaviInfo[info.length];
				int innerIdx = 0;
				for (NaviInfo naviInfo1 : info) {
					// 放置match属性
					innerInfos[innerIdx] = new InnerNaviInfo();
					innerInfos[innerIdx]
							.setPathRetainDistance(naviInfo1.routeRemainDist);
					innerInfos[innerIdx]
							.setPathRetainTime(naviInfo1.routeRemainTime);
					innerInfos[innerIdx].setPathId(naviInfo1.pathID);
					// 放置step和link属性
					innerInfos[innerIdx].setCurStep(naviInfo1.curSegIdx);
					innerInfos[innerIdx].setCurLink(naviInfo1.curLinkIdx);
					innerIdx++;
				}
				// Example: exit info stamped on segment 4 of path 7 survives while updates report
				// segment 4 of path 7, and is cleared from both info objects as soon as either the
				// segment or the path differs.
				if (exitDirectionInfo != null) {
					if (exitDirectionInfo.curSegIdx != info[0].curSegIdx
							|| exitDirectionInfo.pathid != info[0].pathID) {
						innerNaviInfo.setExitDirectionInfo(null);
						naviInfo.setExitDirectionInfo(null);
						exitDirectionInfo = null;
					}
				}
				// Messages are posted in the order 1, 27, 60; codes 1 and 27 carry the same reused
				// objects every time, while 60 carries a freshly built array.
				if (handler != null) {
					handler.obtainMessage(1,
							naviInfo).sendToTarget();
					handler.obtainMessage(27,
							innerNaviInfo).sendToTarget();
					handler.obtainMessage(60,
							innerInfos).sendToTarget();
				}
			}
		} catch (Throwable t) {
			CrashReporter.reportException(t, "MyGuideObserver", "onUpdateNaviInfo");
			t.printStackTrace();
		}
	}

	/**
	 * The controller is told that navigation ended before code 9 is posted, with the end type
	 * boxed as the message object.
	 */
	public void onNaviStop(int type) {
		try {
			new StringBuilder("MyGuideObserver-->navigationEnd(").append(type).append(")");
			if (controller != null)
				controller.onNaviEnd();
			if (handler != null) {
				handler.obtainMessage(9, type)
						.sendToTarget();
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onNaviStop");
			e.printStackTrace();
		}
	}

	public void onUpdateCruiseFacilityList(CruiseFacilityInfo[] info) {
		AMapNaviTrafficFacilityInfo[] naviTrafficFacilityInfoList = null;
		try {
			if (info != null) {
				naviTrafficFacilityInfoList = new AMapNaviTrafficFacilityInfo[info.length];
				for (int i = 0; i < naviTrafficFacilityInfoList.length; i++) {
					naviTrafficFacilityInfoList[i] = new AMapNaviTrafficFacilityInfo(
							info[i]);
				}

			}
			if (handler != null) {
				handler.obtainMessage(64,
						naviTrafficFacilityInfoList).sendToTarget();
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onUpdateCruiseFacility");
			e.printStackTrace();
		}
	}

	public void onHideNaviLaneInfo() {
		try {
			if (handler != null) {
				handler.obtainMessage(5)
						.sendToTarget();
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e, "MyGuideObserver", "onHideNaviLaneInfo");
			e.printStackTrace();
		}

	}

	/**
	 * The via-point index is boxed and posted as the message object under code 10.
	 */
	public void onUpdateViaPass(int viaPoint) {
		try {
			new StringBuilder("MyGuideObserver-->arrayViaPoint(").append(viaPoint).append(")");
			if (handler != null) {
				handler.obtainMessage(10, viaPoint)
						.sendToTarget();
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onUpdateViaPass");
			e.printStackTrace();
		}
	}

	/**
	 * The controller's traffic status is updated before the empty code 63 message is queued.
	 */
	public void onUpdateTMCLightBar() {
		try {
			controller.updateTrafficStatus();
			if (handler != null) {
				handler.sendEmptyMessage(63);
			}
		} catch (Throwable t) {
			CrashReporter.reportException(t, "MyGuideObserver", "onUpdateTMCLightBar");
			t.printStackTrace();
		}
	}

	/**
	 * Only types 2 and 5 are forwarded, as codes 30 and 31; any other reroute type is dropped.
	 */
	public void onReroute(int type) {
		try {
			if (handler != null) {
				if (type == 2) {
					handler.obtainMessage(30)
							.sendToTarget();
				} else if (type == 5) {
					handler.obtainMessage(31)
							.sendToTarget();
				}
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onReroute");
			e.printStackTrace();
		}
	}

	/**
	 * Re-posts the handler's own stored gpsSignalState under code 36 without consulting the
	 * engine.
	 */
	public void sendGpsSignalState() {
		if (handler != null) {
			handler.obtainMessage(36,
					handler.gpsSignalState).sendToTarget();
		}
	}

	/**
	 * The two outputs test different values: signal state 1 sets the controller's flag true and
	 * posts false, state 2 sets the flag false and posts true, and any other state gives false to
	 * both.
	 */
	public void onUpdateGPSSignalStrength(int signalState) {
		try {
			// 设置定位状态
			controller.setGpsSignalState(signalState == 1);
			if (handler != null) {
				handler.obtainMessage(
						36,
						signalState == 2 ? true : false).sendToTarget();
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onUpdateGPSSignalStrength");
			e.printStackTrace();
		}
	}

	/**
	 * Replays cached state under the same codes the live callbacks use: 22 for the last location;
	 * 1, 27 and 60 for guidance, rebuilding the per-path array from naviInfos as onUpdateNaviInfo
	 * does; an unconditional 63; and 6 for parallel roads. Unlike the callbacks, it has no catch
	 * block, so any exception reaches the caller.
	 */
	public void resendNaviState() {
		if (handler != null) {
			// 恢复导航view
			if (naviLocation != null) {
				handler.obtainMessage(22,
						naviLocation).sendToTarget();
			}
			if (naviInfos != null) {
				InnerNaviInfo[] innerInfos = new InnerNaviInfo[naviInfos.length];
				int innerIdx = 0;
				for (NaviInfo naviInfo1 : naviInfos) {
					// 放置match属性
					innerInfos[innerIdx] = new InnerNaviInfo();
					innerInfos[innerIdx]
							.setPathRetainDistance(naviInfo1.routeRemainDist);
					innerInfos[innerIdx]
							.setPathRetainTime(naviInfo1.routeRemainTime);
					innerInfos[innerIdx].setPathId(naviInfo1.pathID);
					// 放置step和link属性
					innerInfos[innerIdx].setCurStep(naviInfo1.curSegIdx);
					innerInfos[innerIdx].setCurLink(naviInfo1.curLinkIdx);
					innerIdx++;
				}
				handler.obtainMessage(1,
						naviInfo).sendToTarget();
				handler.obtainMessage(27, innerNaviInfo)
						.sendToTarget();
				handler.obtainMessage(60, innerInfos)
						.sendToTarget();
			}
			handler.sendEmptyMessage(63);
			if (parallelRoads != null) {
				handler.obtainMessage(
						6,
						parallelRoads).sendToTarget();
			}

		}
	}

	/**
	 * The ring type is boxed and posted under code 23.
	 */
	public void onPlayRing2(int type) {
		try {
			new StringBuilder("MyGuideObserver-->onPlayRing(").append(type).append(")");
			if (handler != null) {
				handler.obtainMessage(23, type)
						.sendToTarget();
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e, "gObserver", "onPlayRing");
			e.printStackTrace();
		}
	}

	/**
	 * Posts the single converted lane info under code 39, then posts the padded raw arrays and the
	 * parsed per-lane infos together under code 4.
	 */
	public void onShowNaviLaneInfo(LaneInfo laneInfo) {
		try {
			if (laneInfo == null || handler == null) {
				return;
			}
			AMapLaneInfo naviLaneInfo = new AMapLaneInfo(laneInfo);
			handler.obtainMessage(39,
					naviLaneInfo).sendToTarget();

			// 解析前后车道全量信息，大于0x0f的值按0x0f处理
			byte[] backLane = new byte[8];
			byte[] frontLane = new byte[8];
			// Every slot starts as 0x0f, so lanes missing from the engine arrays read as the
			// terminator in parseLaneInfo; the copies below expect at most 8 entries per side.
			for (int i = 0; i < 8; i++) {
				backLane[i] = 0x0f;
				frontLane[i] = 0x0f;
			}
			for (int i = 0; i < laneInfo.backLane.length; i++) {
				// Example: an engine back value of 20 is stored as 15, so parseLaneInfo also
				// treats it as the end of the valid lanes.
				backLane[i] = (byte) (laneInfo.backLane[i] <= 15 ? (byte) laneInfo.backLane[i] : (byte) 15);
			}
			for (int i = 0; i < laneInfo.frontLane.length; i++) {
				frontLane[i] = (byte) (laneInfo.frontLane[i] <= 15 ? (byte) laneInfo.frontLane[i] : (byte) 15);
			}
			AMapLaneInfo[] laneInfos = parseLaneInfo(backLane, frontLane,
					laneInfo.pointLat, laneInfo.pointLon);
			GuideMessageHandler.LaneMessage msg = new GuideMessageHandler.LaneMessage();
			msg.first = backLane;
			msg.second = frontLane;
			msg.third = laneInfos;
			handler.obtainMessage(4, msg)
					.sendToTarget();

		} catch (Throwable e) {
			CrashReporter.reportException(e, "MyGuideObserver", "onShowNaviLaneInfo");
			e.printStackTrace();
		}

	}

	/**
	 * Stores a turn icon without posting anything, and the next guidance update carries it. With
	 * nextVisable false, the icon is the current one and goes on both info objects; with true, it
	 * is the following maneuver's icon and goes only on innerNaviInfo.
	 */
	public void onShowNaviManeuver2(ManeuverInfo maneuverInfo, boolean nextVisable) {
		new StringBuilder("MyGuideObserver-->onShowNaviManeuver() : next = ").append(nextVisable).append("; type = ")
				.append(maneuverInfo.type);
		try {
			boolean ret = false;
			if (maneuverInfo.type == 1) {//普通位图展示
				if (maneuverInfo.dataBuf != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(maneuverInfo.dataBuf, 0, maneuverInfo.dataBuf.length);
					if (bitmap != null) {
						ret = true;
						// 位图转换
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						int[] pixels = new int[width * height];
						// 黑色像素改为透明
						bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
						for (int i = 0, length = pixels.length; i < length; i++) {
							int color = pixels[i];
							// -16777216 is 0xFF000000, opaque black; only that exact value becomes
							// transparent, and near-black pixels stay as they are.
							if (color == -16777216) {
								pixels[i] = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
							}
						}
						// The decoded bitmap is recycled once its pixels are copied, and a new
						// ARGB_8888 bitmap is built so that the alpha change is kept.
						bitmap.recycle();

						bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
						if (nextVisable == false) {
							innerNaviInfo.setIconBitmap(bitmap);
							naviInfo.setIconBitmap(bitmap);
						} else {
							innerNaviInfo.setCrossIconBitmap(bitmap);
						}
					}
				}
			}
			// Reached when the type is not 1, the buffer is null or decoding fails. The next-icon
			// case falls back to a numeric icon type (maneuverID 25 becomes 9), and the
			// current-icon case clears the bitmap.
			if (ret == false) {
				if (nextVisable == true) {
					innerNaviInfo.setCrossIconBitmap(null);
					if (maneuverInfo.maneuverID <= 20) {// 大于20的图标类型统一设为9
						innerNaviInfo.setCrossIconType(maneuverInfo.maneuverID);
					} else {
						innerNaviInfo.setCrossIconType(9);
					}
				} else {
					innerNaviInfo.setIconBitmap(null);
					naviInfo.setIconBitmap(null);
				}
			}

		} catch (Throwable t) {
			CrashReporter.reportException(t, "MyGuideObserver", "onShowNaviManeuver");
			t.printStackTrace();
		}
	}

	/**
	 * Clears cached guidance for a new session but keeps the controller, the handler and both
	 * cross image flags; new info objects replace the old ones, so objects already posted are no
	 * longer updated.
	 */
	public void reset() {
		naviLocation = null;
		naviInfos = null;
		exitDirectionInfo = null;
		parallelRoads = null;
		naviInfo = new com.amap.api.navi.model.NaviInfo();
		innerNaviInfo = new InnerNaviInfo();
	}

	/**
	 * Drops the controller and both info objects and, unlike reset, does not recreate them.
	 */
	public void release() {
		controller = null;
		naviInfo = null;
		innerNaviInfo = null;
	}

}
