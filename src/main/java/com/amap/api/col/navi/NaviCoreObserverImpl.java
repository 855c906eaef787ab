/*
 * Receives callbacks from the navigation engine and moves most of them onto a private background
 * thread as numbered Messages. On that thread it converts the engine's route, location, guidance,
 * speech and error data into SDK model objects. It forwards those objects as differently numbered
 * messages to the data source's guide message handler. Route-data callbacks rebuild the path map
 * from the data source's TravelRoute objects, and route-selection callbacks pick one entry of that
 * map as the selected path. Network requests flagged synchronous run as RouteTask on a shared
 * executor and report back through the same thread. destroy stops the thread, after which
 * callbacks are dropped.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.CalcRouteInfo;
import com.autonavi.ae.guide.model.NaviInfoEvent;
import com.autonavi.ae.guide.model.SoundInfo;
import com.autonavi.ae.pos.LocInfo;
import com.autonavi.ae.pos.LocMatchInfo;
import com.autonavi.ae.route.model.NaviGuideItem;
import com.autonavi.ae.route.model.POIInfo;
import com.autonavi.ae.route.route.TravelRoute;
import com.autonavi.ae.route.route.TravelRouteLink;
import com.autonavi.ae.route.route.TravelRouteSegment;
import com.autonavi.amap.navicore.AMapNaviCoreTravelObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 回调监听
 */
public final class NaviCoreObserverImpl implements AMapNaviCoreTravelObserver {
    private NaviDataSource dataSource;
    private NaviInfo naviInfo;
    private InnerNaviInfo innerNaviInfo;
    private AMapNaviLocation location;
    /**
     * Target for every forwarded message. When null, results are still computed and cached but
     * nothing is sent on.
     */
    private GuideMessageHandler messenger;
    private Context context;
    private HandlerThread handlerThread;
    private MessageHandler handler;
    /**
     * Keys of paths in route order, rebuilt by initNaviPaths. Route index k always maps to k + 12.
     */
    private int[] routeIds;
    private NaviPath selectedPath;
    /**
     * Keyed by route index plus 12. It is filled only on the handler thread and read through the
     * unsynchronized getters.
     */
    private Map<Integer, NaviPath> paths = new HashMap<>();
    /**
     * Set on each navi-info update and cleared by reset. notifyCurrentState replays navi info only
     * while this is non-null.
     */
    private NaviInfoEvent lastEvent;

    public NaviCoreObserverImpl(NaviDataSource datasource) {
        this.dataSource = datasource;
        this.context = datasource.getContext();
        this.messenger = datasource.getGuideMessageHandler();
        naviInfo = new NaviInfo();
        innerNaviInfo = new InnerNaviInfo();
        // The thread must be started before getLooper, which waits until the looper exists. Every
        // engine callback is then serialized onto this one thread.
        handlerThread = new HandlerThread("AMapNaviCoreObserverImpl Thread");
        handlerThread.start();
        handler = new MessageHandler(handlerThread.getLooper());
    }

    /**
     * Looks up key selectId + 12, matching the keys initNaviPaths stores. With keys 12, 13 and 14,
     * selectId 1 selects key 13, while selectId 3 fails the size check and leaves the previous
     * selection in place.
     */
    private void selectPath(int selectId) {
        if (paths != null && paths.size() > selectId) {
            selectedPath = paths.get(selectId + 12);
        }
    }

    /**
     * Rebuilds all paths for one route type from the data source and then selects one. It is
     * synchronized with postMessage and destroy, so it never overlaps them.
     */
    private synchronized void initNaviPaths(int routeType, int selectId) {
        try {
            if (dataSource == null) {
                return;
            }
            int count = dataSource.getRouteCount(routeType);
            // A count of zero keeps the previous paths and routeIds unchanged.
            if (count > 0) {
                paths.clear();
                routeIds = new int[count];
                for (int k = 0; k < count; k++) {
                    NaviPath path = new NaviPath();
                    // A failure while building one route is reported and the loop continues. The
                    // partly filled path is still stored under its key below.
                    try {
                        TravelRoute travelRoute = dataSource.getTravelRoute(routeType, k);
                        if (travelRoute != null) {
                            POIInfo poiInfo = travelRoute.getStartInfo();
                            path.setStartPoint(new NaviLatLng(poiInfo.latitude, poiInfo.longitude));
                            POIInfo endInfo = travelRoute.getEndInfo();
                            path.setEndPoint(new NaviLatLng(endInfo.latitude, endInfo.longitude));
                            path.setPathId(travelRoute.getPathID());
                            path.setAllLength(travelRoute.getLength());
                            path.setAllTime(travelRoute.getTravelTime());
                            path.setStepsCount(travelRoute.getSegmentCount());
                            path.setRouteType(routeType);
                            path.setLabels(travelRoute.getPathText());
                            path.setTrafficIncident(travelRoute.getRouteIncident());

                            // segNum is a running point count across all steps, so each step's
                            // start and end indexes point into the path-wide coords list.
                            int segNum = 0, stepSize = travelRoute.getSegmentCount();
                            // The bounds start at opposite extremes, so the first link point sets
                            // both min and max.
                            double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
                            List<AMapNaviStep> steps = new ArrayList();
                            List<NaviLatLng> coords = new ArrayList();
                            List<NaviLatLng> lights = new ArrayList();

                            for (int i = 0; i < stepSize; i++) {
                                TravelRouteSegment step = travelRoute.getSegment(i);
                                AMapNaviStep aMapNaviStep = new AMapNaviStep();
                                aMapNaviStep.setTime(step.getTravelTime());
                                aMapNaviStep.setIconType(step.getManeuverIconID());
                                aMapNaviStep.setLength(step.getLength());

                                aMapNaviStep.setStartIndex(segNum);
                                double[] points = step.getPoints();
                                List<NaviLatLng> points2_16 = new ArrayList();
                                // Points come as interleaved x, y pairs, read as longitude then
                                // latitude. For {116.3, 39.9, 116.4, 40.0}, two coords are added
                                // and segNum grows by 2, so this step spans indexes 0 to 1 and the
                                // next step starts at 2. A trailing odd element is ignored, and a
                                // null or empty array gives endIndex = startIndex - 1.
                                for (int xy = 0; points != null && xy < points.length - 1; xy += 2) {
                                    points2_16.add(new NaviLatLng(points[xy + 1], points[xy]));
                                    segNum++;
                                }
                                aMapNaviStep.setEndIndex(segNum - 1);
                                aMapNaviStep.setCoords(points2_16);

                                coords.addAll(points2_16);

                                //link调用
                                List<AMapNaviLink> aMapNaviLinkList = new ArrayList();
                                for (int j = 0; j < step.getLinkCount(); j++) {
                                    TravelRouteLink link = step.getLink(j);
                                    AMapNaviLink aMapNaviLink = new AMapNaviLink();
                                    aMapNaviLink.setTime(link.getTravelTime());
                                    aMapNaviLink.setRoadClass(link.getRoadClass());
                                    aMapNaviLink.setRoadName(link.getRoadName());
                                    aMapNaviLink.setOwnership(link.getOwnership());
                                    aMapNaviLink.setRoadType(link.getRoadType());
                                    aMapNaviLink.setTrafficLights(link.hasTrafficLight());
                                    aMapNaviLink.setLength(link.getLength());
                                    double[] pointDouble = link.getPoints();

                                    if (link.hasTrafficLight()) {
                                        // A link with a traffic light contributes its final x, y
                                        // pair to the path's light list.
                                        if (pointDouble.length > 1) {
                                            double lastY = pointDouble[pointDouble.length - 1];
                                            double lastX = pointDouble[pointDouble.length - 2];
                                            lights.add(new NaviLatLng(lastY, lastX));
                                        }
                                    }
                                    List<NaviLatLng> tempPoints = new ArrayList<NaviLatLng>();
                                    // The bounding box is computed from link points only, not from
                                    // the step points gathered above.
                                    for (int xy = 0; xy < pointDouble.length - 1; xy += 2) {
                                        double x = pointDouble[xy];
                                        double y = pointDouble[xy + 1];
                                        tempPoints.add(new NaviLatLng(y, x));
                                        if (maxY < y) {
                                            maxY = y;
                                        }
                                        if (maxX < x) {
                                            maxX = x;
                                        }
                                        if (minY > y) {
                                            minY = y;
                                        }
                                        if (minX > x) {
                                            minX = x;
                                        }
                                    }
                                    aMapNaviLink.setCoords(tempPoints);
                                    aMapNaviLinkList.add(aMapNaviLink);
                                }
                                aMapNaviStep.setLinks(aMapNaviLinkList);

                                // Copies the count the step derives from its links, so it must run
                                // after setLinks.
                                aMapNaviStep.setTrafficLightCount(aMapNaviStep.getTrafficLightNumber());
                                steps.add(aMapNaviStep);
                            }
                            path.setLightList(lights);
                            path.setListStep(steps);
                            path.setList(coords);
                            // Max and min are stored as (lat, lon) = (maxY, maxX) and (minY,
                            // minX). The center and LatLngBounds are built from the same four
                            // values.
                            path.setMaxCoordForPath(new NaviLatLng(maxY, maxX));
                            path.setMinCoordForPath(new NaviLatLng(minY, minX));
                            path.setCenter(AppIdentity.getCenter(minY, minX, maxY, maxX));
                            LatLng pointMin = new LatLng(minY, minX);
                            LatLng pointMax = new LatLng(maxY, maxX);
                            path.setBounds(new LatLngBounds(pointMin, pointMax));


                            List<NaviGuideItem> guideItems = dataSource.getNaviGuideItems(k, routeType);
                            List<AMapNaviGuide> guideInfos = new ArrayList();
                            for (NaviGuideItem item : guideItems) {
                                AMapNaviGuide guide = new AMapNaviGuide(item);
                                guideInfos.add(guide);
                            }
                            path.setGuideList(guideInfos);
                            path.setGuideGroups(travelRoute.getGuideGroups());
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                        CrashReporter.reportException(ex, "rObserver", "initNaviPath1");
                    }
                    // Runs even when building the route threw, so every index from 0 to count - 1
                    // gets a key.
                    routeIds[k] = k + 12;
                    paths.put(k + 12, path);
                }
                // Selection runs only after all paths exist, because selectPath checks the map's
                // size.
                selectPath(selectId);
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e, "MyRouteObserver", "initNaviPath");
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with destroy, so a message is never sent to a handler that destroy has just
     * cleared. After destroy, calls are silently dropped.
     */
    private synchronized void postMessage(int msgtype, Object data) {
        if (handler != null) {
            handler.obtainMessage(msgtype, data).sendToTarget();
        }
    }

    /**
     * Runs on handlerThread. Each case casts msg.obj to the type posted by the matching callback,
     * converts it, and forwards the result to messenger under its own message code.
     */
    class MessageHandler extends Handler {
        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            String naviType;
            StatLogEntry statLogEntry;
            JSONObject jSONObject;
            try {
                switch (msg.what) {
                    case 1:
                    case 2:
                        try {
                            RouteResultMessage obj = (RouteResultMessage) msg.obj;
                            // A missing response body is reported with status 6, and any body with
                            // status 100. The error text is passed through either way.
                            dataSource.onNetResponse(obj.requestId, obj.data == null ? 6 : 100, obj.data, obj.error);
                            return;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            return;
                        }
                    case 3:
                        boolean isOnGuideRoad;
                        LocInfo infoUpdate = (LocInfo) msg.obj;
                        try {
                            // Only the first match entry is used.
                            LocMatchInfo matchInfo = infoUpdate.MatchInfos[0];
                            // The engine's integer coordinate is divided by 3600000. For example,
                            // a raw latitude of 143640000 becomes 39.9.
                            double lat = ((double) matchInfo.stPos.lat) / 3600000.0d;
                            double lon = ((double) matchInfo.stPos.lon) / 3600000.0d;
                            AMapNaviLocation locCoord = new AMapNaviLocation();
                            locCoord.setAccuracy(infoUpdate.posAcc);
                            locCoord.setAltitude(NaviLocationHolder.getAltitude());
                            locCoord.setBearing(matchInfo.course);
                            locCoord.setSpeed(infoUpdate.speed);
                            locCoord.setCurStepIndex(matchInfo.segmCur);
                            locCoord.setCurLinkIndex(matchInfo.linkCur);
                            locCoord.setCurPointIndex(matchInfo.posCur);
                            // Location type is 1 only when the data source's navi mode is 2, and 2
                            // otherwise.
                            locCoord.setType(2 != dataSource.getNaviMode() ? 2 : 1);
                            // Match flags 1 and 2 both count as on the guide road. Flag 128
                            // instead marks location type 1 below.
                            if (matchInfo.isOnGuideRoad == 1 || matchInfo.isOnGuideRoad == 2) {
                                isOnGuideRoad = true;
                            } else {
                                isOnGuideRoad = false;
                            }
                            locCoord.setMatchStatus(isOnGuideRoad ? 1 : 0);
                            locCoord.setCoord(new NaviLatLng(lat, lon));
                            locCoord.setTime(System.currentTimeMillis());
                            locCoord.setLocationType(matchInfo.isOnGuideRoad == 128 ? 1 : 0);
                            naviInfo.setCurrentSpeed((int) infoUpdate.speed);
                            location = locCoord;
                            NaviLocationHolder.setLastLocation(locCoord);
                            // The location is cached and published to NaviLocationHolder in every
                            // mode, but it is forwarded as code 22 only when navi mode is not 0.
                            if (!(dataSource.getNaviMode() == 0 || messenger == null)) {
                                messenger.obtainMessage(22, locCoord).sendToTarget();
                            }
                            return;
                        } catch (Throwable e2) {
                            CrashReporter.reportException(e2, "gObserver", "updateNaviInfo");
                            e2.printStackTrace();
                            return;
                        }
                    case 4:
                        CalcRouteInfo info = (CalcRouteInfo) msg.obj;
                        try {
                            int errorCode;
                            int step2 = 0;
                            AMapCalcRouteResult result;
                            // State 10000 takes its code from the REST info code through
                            // ErrorCodeMapper, with failure type 2. Other states are used
                            // directly, except that 13 becomes 19 and 19 becomes 20, all with
                            // failure type 3. For example, state 13 gives errorCode 19, which then
                            // forces failure type 1 below.
                            if (info.state != 10000) {
                                if (info.state == 13) {
                                    errorCode = 19;
                                    step2 = 3;
                                } else if (info.state == 19) {
                                    errorCode = 20;
                                    step2 = 3;
                                } else {
                                    errorCode = info.state;
                                    step2 = 3;
                                }
                            } else {
                                // A non-numeric infoCode throws here, and the outer catch then
                                // ends the case without sending or logging anything.
                                errorCode = ErrorCodeMapper.mapErrorCode(Integer.parseInt(info.errorInfo.infoCode));
                                step2 = 2;
                            }
                            result = new AMapCalcRouteResult();
                            result.setCalcRouteType(AppIdentity.toCalcRouteType(info.type));
                            result.setErrorCode(errorCode);
                            result.setErrorDescription(info.stateText);
                            result.setErrorDetail("原始算路类型为：" + info.type + "原始引擎错误码为：" + info.errorCode + "开平错误码为：" + info.state + "rest服务错误码" + info.errorInfo.infoCode);
                            ErrorCodeMapper.reportError(info.errorInfo, errorCode);
                            // Code 41 carries the full result and code 29 only the error code, in
                            // that order.
                            if (messenger != null) {
                                messenger.obtainMessage(41, result).sendToTarget();
                                messenger.obtainMessage(29, Integer.valueOf(errorCode)).sendToTarget();
                            }
                            if (19 == errorCode || 2 == errorCode) {
                                step2 = 1;
                            }
                            jSONObject = new JSONObject();
                            jSONObject.put("amap_navi_calculation", "0");
                            jSONObject.put("amap_navi_calculation_fail_type", String.valueOf(step2));
                            jSONObject.put("amap_navi_calculation_fail_code", String.valueOf(errorCode));
                            // Engine mode 2 is logged as navi type "1", and any other mode as "2".
                            jSONObject.put("amap_navi_type", info.mode == 2 ? "1" : "2");
                            statLogEntry = new StatLogEntry(context, "navi", "7.5.0", "O006");
                            statLogEntry.setContent(jSONObject.toString());
                            StatReporter.report(statLogEntry, context);
                            return;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return;
                        }
                    case 5:
                        int type;
                        SoundInfo info2 = (SoundInfo) msg.obj;
                        try {
                            // Sound type -200 is forwarded as type 1 == 4 in arg1; every other
                            // sound type becomes 1. The spoken text travels as the message object.
                            if (info2.type == -200) {
                                type = 4;
                            } else {
                                type = 1;
                            }
                            if (messenger != null) {
                                messenger.obtainMessage(17, type, 0, info2.text).sendToTarget();
                            }
                            return;
                        } catch (Throwable e22) {
                            CrashReporter.reportException(e22, "gObserver", "onPlayTTS");
                            e22.printStackTrace();
                            return;
                        }
                    case 6:
                        try {
                            NaviInfoEvent info3 = (NaviInfoEvent) msg.obj;
                            if (info3 != null) {
                                // The same naviInfo instance is updated in place and sent again on
                                // every update, so receivers hold a shared object rather than a
                                // snapshot.
                                lastEvent = info3;
                                naviInfo.pathID = info3.pathID;
                                // The engine's type is shifted up by one for the SDK.
                                naviInfo.setNaviType(info3.type + 1);
                                naviInfo.setCurrentRoadName(info3.curRoadName);
                                naviInfo.setNextRoadName(info3.nextRoadName);
                                naviInfo.setPathRetainDistance(info3.routeRemainDist);
                                naviInfo.setPathRetainTime(info3.routeRemainTime);
                                naviInfo.setCurStepRetainDistance(info3.segmentRemainDist);
                                naviInfo.setCurStepRetainTime(info3.segmentRemainTime);
                                naviInfo.setCurStep(info3.curSegIdx);
                                naviInfo.setCurLink(info3.curLinkIdx);
                                naviInfo.setCurPoint(info3.curPointIdx);
                                naviInfo.m_Split = info3.split;
                                naviInfo.setIconType(info3.maneuverID);
                                innerNaviInfo.setInnerNaviInfo(naviInfo);
                                if (messenger != null) {
                                    messenger.obtainMessage(1, naviInfo).sendToTarget();
                                    messenger.obtainMessage(27, innerNaviInfo).sendToTarget();
                                    return;
                                }
                                return;
                            }
                            return;
                        } catch (Throwable e222) {
                            CrashReporter.reportException(e222, "MyGuideObserver", "onUpdateNaviInfo");
                            e222.printStackTrace();
                            return;
                        }
                    case 7:
                        int typeInt = (Integer) msg.obj;
                        try {
                            if (dataSource != null) {
                                dataSource.handleNaviStop();
                            }
                            if (messenger != null) {
                                // The data source is told to stop first, then code 9 carries the
                                // engine's stop type plus one.
                                messenger.obtainMessage(9, Integer.valueOf(typeInt + 1)).sendToTarget();
                                return;
                            }
                            return;
                        } catch (Throwable e2222) {
                            CrashReporter.reportException(e2222, "gObserver", "onNaviStop");
                            e2222.printStackTrace();
                            return;
                        }
                    case 8:
                        RouteCalcMessage route = (RouteCalcMessage) msg.obj;
                        try {
                            // Paths must be rebuilt before routeIds is read for the outgoing
                            // messages.
                            initNaviPaths(route.routeType, route.selectedIndex);
                            AMapCalcRouteResult result2 = new AMapCalcRouteResult();
                            result2.setCalcRouteType(AppIdentity.toCalcRouteType(route.calcType));
                            result2.setRouteid(routeIds);
                            if (messenger != null) {
                                messenger.obtainMessage(28, routeIds).sendToTarget();
                                messenger.obtainMessage(40, result2).sendToTarget();
                            }
                            statLogEntry = new StatLogEntry(context, "navi", "7.5.0", "O006");
                            jSONObject = new JSONObject();
                            jSONObject.put("amap_navi_calculation", "1");
                            String str = "amap_navi_type";
                            // Route type 3 is logged as navi type "1", and all others as "2".
                            if (route.routeType != 3) {
                                naviType = "2";
                            } else {
                                naviType = "1";
                            }
                            jSONObject.put(str, naviType);
                            statLogEntry.setContent(jSONObject.toString());
                            StatReporter.report(statLogEntry, context);
                            return;
                        } catch (Exception e32) {
                            e32.printStackTrace();
                            return;
                        }
                    case 9:
                        SelectRouteMessage selectRoute = (SelectRouteMessage) msg.obj;
                        try {
                            // The routeId is passed to selectPath as an index, and selectPath adds
                            // 12 to it.
                            selectPath(selectRoute.routeId);
                            if (messenger != null) {
                                messenger.obtainMessage(43, Integer.valueOf(selectRoute.routeId)).sendToTarget();
                                // Code 61 is sent only when the callback's result flag is true and
                                // messenger is non-null.
                                if (selectRoute.hasGuide) {
                                    messenger.obtainMessage(61).sendToTarget();
                                    return;
                                }
                                return;
                            }
                            return;
                        } catch (Throwable e22222) {
                            CrashReporter.reportException(e22222, "MyRouteObserver", "onSelectRouteId");
                            e22222.printStackTrace();
                            return;
                        }
                    case 10:
                        boolean strength = true;
                        int value = (Integer) msg.obj;
                        // The data source sees a strong signal only for value 1. Messenger
                        // receives true only for value 2, so any other value reports false to
                        // both.
                        if (dataSource != null) {
                            NaviDataSource aMapNaviCoreDatasource = dataSource;
                            if (value != 1) {
                                strength = false;
                            }
                            aMapNaviCoreDatasource.updateGpsSignal(strength);
                        }
                        if (messenger != null) {
                            messenger.obtainMessage(36, Boolean.valueOf(value == 2)).sendToTarget();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } catch (Exception e322) {
                e322.printStackTrace();
            }
        }
    }

    /**
     * Performs one route network request off the handler thread and always posts exactly one
     * result message of type 1, even when the request throws.
     */
    class RouteTask implements Runnable {
        int requestType;
        int requestId;
        byte[] requestData;
        String tag;
        String host;
        String path;

        /**
         * onRequestSend passes host + domain as the last argument, so path holds the full URL.
         * host receives that callback's errInfo argument.
         */
        RouteTask(int type, int id, byte[] data, String dat, String url, String domain) {
            this.requestType = type;
            this.requestId = id;
            this.requestData = data;
            this.tag = dat;
            this.host = url;
            this.path = domain;
        }

        @Override
        public final void run() {
            try {
                RouteResponse result = RouteRequester.sendRequest(context, path, requestData, tag, host);
                // A null response yields null data, which the handler reports as status 6.
                byte[] data = result == null ? null : result.data;
                String error = RouteRequester.getErrorMessage(result);
                postMessage(1, new RouteResultMessage(requestId, data, error, null));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException(e, "rObserver", "RouteTask run");
                // On failure both data and error are null, so the data source still gets a
                // response for this requestId.
                postMessage(1, new RouteResultMessage(requestId, null, null, null));
            }
        }
    }

    private class RouteCalcMessage {
        int routeType;
        int calcType;
        int selectedIndex;

        public RouteCalcMessage(int routeType, int calcType, int selectedIndex) {
            this.routeType = routeType;
            this.calcType = calcType;
            this.selectedIndex = selectedIndex;
        }
    }

    private class SelectRouteMessage {
        boolean hasGuide;
        int routeId;

        public SelectRouteMessage(int routeId, boolean hasGuide) {
            this.routeId = routeId;
            this.hasGuide = hasGuide;
        }
    }

    /**
     * Clears the cached paths and selection, drops queued messages, and nulls handler so later
     * postMessage calls do nothing. quitSafely is used on API 18 and later, and quit before that.
     */
    public final synchronized void destroy() {
        try {
            paths.clear();
            selectedPath = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (handlerThread != null) {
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

    public final NaviPath getSelectedPath() {
        return selectedPath;
    }

    public final Map<Integer, NaviPath> getPaths() {
        return paths;
    }

    public final int[] getRouteIds() {
        return routeIds;
    }

    public final NaviInfo getNaviInfo() {
        return naviInfo;
    }

    public final AMapNaviLocation getLocation() {
        return location;
    }

    /**
     * Re-sends the cached location (code 22) and, once a navi-info event has arrived since the
     * last reset, the current naviInfo and innerNaviInfo (codes 1 and 27). This lets a newly
     * attached listener catch up.
     */
    public final void notifyCurrentState() {
        if (messenger != null) {
            if (location != null) {
                messenger.obtainMessage(22, location).sendToTarget();
            }
            if (lastEvent != null) {
                messenger.obtainMessage(1, naviInfo).sendToTarget();
                messenger.obtainMessage(27, innerNaviInfo).sendToTarget();
            }
        }
    }

    /**
     * Replaces naviInfo and innerNaviInfo with new objects instead of clearing them, so objects
     * already handed to receivers are not changed by later updates.
     */
    public final void reset() {
        location = null;
        lastEvent = null;
        naviInfo = new NaviInfo();
        innerNaviInfo = new InnerNaviInfo();
    }

    /**
     * Returns null when no path is selected or reading the list throws.
     */
    public final List<AMapNaviGuide> getGuideList() {
        try {
            if (selectedPath != null) {
                return selectedPath.getGuideList();
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException(e, "AMapNaviCoreTravelObserver", "getNaviGuideList");
            return null;
        }
    }

    @Override
    public final boolean isPlaying() {
        return AppIdentity.isPlaying;
    }

    @Override
    public final void onLocInfoUpdate(LocInfo infoUpdate) {
        postMessage(3, infoUpdate);
    }

    @Override
    public final void onNaviStop(int typeInt) {
        postMessage(7, Integer.valueOf(typeInt));
    }

    @Override
    public final void onNewRouteError(CalcRouteInfo obj) {
        postMessage(4, obj);
    }

    @Override
    public final void onPlayTTS(SoundInfo obj) {
        postMessage(5, obj);
    }

    @Override
    public final void onRequestSend(boolean isSynchronous, int type, int id, byte[] postData, String host, String domain, String tag, String errInfo) {
        if (isSynchronous) {
            String url = host + domain;
            TaskExecutor.getExecutor().execute(new RouteTask(type, id, postData, tag, errInfo, url));
        }
    }

    @Override
    public final void onReroute(int typeInt) {
    }

    @Override
    public final void onUpdateCurrentRoute(int routeId, boolean result) {
        postMessage(9, new SelectRouteMessage(routeId, result));
    }

    @Override
    public final void onUpdateGPSSignalStrength(int state) {
        postMessage(10, Integer.valueOf(state));
    }

    @Override
    public final void onUpdateRouteData(int routeType, int calcType, int selectedIndex) {
        postMessage(8, new RouteCalcMessage(routeType, calcType, selectedIndex));
    }

    @Override
    public final void onUpdateTravelNaviInfo(NaviInfoEvent info) {
        postMessage(6, info);
    }
}
