/*
 * Converts route results from the navigation engine into NaviPath objects and forwards route
 * events to the UI handler as numbered messages. initNaviPaths, reached from onNewRoute and
 * updateBackupPathData, rebuilds pathMap from the controller's routes, keys each path by its index
 * plus 12, then picks mainPath through selectPath; refreshPaths later refills those same objects
 * in place. fillNaviPath does the per-route conversion, flattening segments and links into steps,
 * one path-wide coordinate list, traffic-status runs, light points and a bounding box. The error,
 * notify and backup-path callbacks build API result objects and post them when a handler exists,
 * and some also report a statistics entry. The callback and update methods catch Throwable and log
 * it to CrashReporter instead of propagating it.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.IndependInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.CalcRouteInfo;
import com.autonavi.ae.route.model.ForbiddenLineInfo;
import com.autonavi.ae.route.model.ForbiddenWideHighWeightInfo;
import com.autonavi.ae.route.model.LabelInfo;
import com.autonavi.ae.route.model.LineIconPoint;
import com.autonavi.ae.route.model.RouteCamera;
import com.autonavi.ae.route.model.RouteGuideGroup;
import com.autonavi.ae.route.route.Route;
import com.autonavi.ae.route.route.RouteLink;
import com.autonavi.ae.route.route.RouteSegment;
import com.autonavi.amap.navicore.CorePoiInfo;
import com.autonavi.amap.navicore.model.NaviRouteDifferentInfo;
import com.autonavi.amap.navicore.model.RouteNotifyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class RouteObserver
{
	private NaviDataSource controller;
	private Context context;
	private GuideMessageHandler handler;
	
	/**
	 * Keys are the route index plus 12, as assigned in initNaviPaths; the engine path id is stored
	 * inside each NaviPath, and that id is what updateBackupPath matches against.
	 */
	private Map<Integer, NaviPath> pathMap = new HashMap<Integer, NaviPath>();// 存储所有路径，即主路径+备选路径。路径规划结果中会含有pathid用于标识路径
	
	/**
	 * Follows pathMap keys in route order, so three routes give {12, 13, 14}. It is replaced only
	 * when the controller reports at least one route, so otherwise it keeps its previous value.
	 */
	private int[] pathIds;
	
	/**
	 * Backups last built by updateBackupPath and re-sent by notifyBackupPaths; null until first
	 * set and after clearBackupPaths.
	 */
	private NaviPath[] backupPaths = null;
	
	/**
	 * Set by selectPath and cleared by destroy; getGuideList reads from it.
	 */
	private NaviPath mainPath;
	
	
	public RouteObserver(NaviDataSource controller)
	{
		// Context and handler are read from the controller once, so a handler the controller
		// creates later is not seen here; each sender below checks for a null handler before
		// posting.
		this.controller = controller;
		this.context = controller.getContext();
		handler = controller.getHandler();
	}
	
	private static int indexOfPathId(List<IndependInfo> infoList, long pathId)
	{
		// Linear search by engine path id; -1 means absent, which buildIndependInfos takes as the
		// signal to start a new group.
		int index = -1;
		for (int i = 0; i < infoList.size(); i++)
		{
			if (infoList.get(i).getPathid() == pathId)
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	private static String getRouteLabel(Route route, int routeIndex) {
		// Uses the content of the first engine label when one exists; otherwise route index 0 gets
		// one fixed fallback text and every other index gets a second one. If the engine call
		// throws, the empty string is returned.
		String labels = "";
		try {
			LabelInfo[] labelinfo = route.getLabel();
			
			if(labelinfo != null && labelinfo.length > 0) {
				labels = labelinfo[0].content;
			} else {
				if(routeIndex == 0) {
					labels = "推荐";
				} else {
					labels = "常规";
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			CrashReporter.logException(e, "rObserver", "getLabels");
		}
		
		return labels;
	}
	
  private static List<AMapNaviCameraInfo> getCameraInfos(Route route) {
    // Wraps each engine camera in the API type; the result is an empty list, not null, when there
    // are no cameras or the call throws.
    List<AMapNaviCameraInfo> cameraInfo = new ArrayList<AMapNaviCameraInfo>();
    try {

      RouteCamera [] route_camera = route.getCameras();

      if(route_camera != null) {
        for(RouteCamera camera : route_camera){
          AMapNaviCameraInfo  camera_info = new AMapNaviCameraInfo(camera);
          cameraInfo.add(camera_info);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      CrashReporter.logException(e, "rObserver", "getCameraInfos");
    }
    return cameraInfo;
  }
	
	private static List<AMapNaviForbiddenInfo> getForbiddenInfos(Route route){
		// Unlike getCameraInfos, this yields null rather than an empty list when there is no
		// forbidden info or the engine call throws, so the path receives null in those cases.
		List<AMapNaviForbiddenInfo> forInfos = null;
		try {
			ForbiddenLineInfo [] infos = route.getForbiddenLineInfo();
			if(infos != null && infos.length > 0){
				forInfos = new ArrayList<AMapNaviForbiddenInfo>();
				for(ForbiddenLineInfo in:infos){
					AMapNaviForbiddenInfo item = new AMapNaviForbiddenInfo(in);
					forInfos.add(item);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			CrashReporter.logException(e, "rObserver", "getForbiddenInfo");
		}
		
		return forInfos;
	}

  private static List<AMapNaviLimitInfo> getLimitInfos(Route route) {
    // Same pattern as getForbiddenInfos for width, height and weight limits: null when there are
    // none or on failure.
    List<AMapNaviLimitInfo> limitInfos = null;
    try {
      ForbiddenWideHighWeightInfo[] infos = route.getForbiddenWideHighWeightInfo();
      if(infos != null && infos.length > 0) {
        limitInfos = new ArrayList<AMapNaviLimitInfo>();
        for(ForbiddenWideHighWeightInfo info:infos){
          AMapNaviLimitInfo item = new AMapNaviLimitInfo(info);
          limitInfos.add(item);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      CrashReporter.logException(e, "rObserver", "getRouteLimitInfo");
    }

    return limitInfos;
  }
	
	private List<IndependInfo> buildIndependInfos(Route route) {
		
		// Groups the route's difference records by the other path's id, giving one IndependInfo
		// per id whose four lists grow together, one entry per record. Example: two records for
		// path 5 and one for path 7 yield two infos, the first holding two start and end segment
		// and link indexes. An empty list comes back when controller is null.
		List<IndependInfo> result = new ArrayList<IndependInfo>();
		
		if (controller != null) {
			NaviRouteDifferentInfo[] differentInfos = route.getRouteDiffInfo();
			for (NaviRouteDifferentInfo info : differentInfos) {
				int index = indexOfPathId(result, info.otherPathId);
				if (index == -1) {
					// create independ info
					ArrayList<Integer> startSegmentIndex = new ArrayList<Integer>();
					ArrayList<Integer> startLinkIndex = new ArrayList<Integer>();
					ArrayList<Integer> endSegmentIndex = new ArrayList<Integer>();
					ArrayList<Integer> endLinkIndex = new ArrayList<Integer>();
					
					
					startSegmentIndex.add((int) info.startSegmentIndex);
					endSegmentIndex.add((int) info.endSegmentIndex);
					startLinkIndex.add((int) info.startLinkIndex);
					endLinkIndex.add((int) info.endLinkIndex);
					IndependInfo pathInfo = new IndependInfo();
					pathInfo.setPathid(info.otherPathId);
					pathInfo.setStartLinkIndex(startLinkIndex);
					pathInfo.setStartStepIndex(startSegmentIndex);
					pathInfo.setEndLinkIndex(endLinkIndex);
					pathInfo.setEndStepIndex(endSegmentIndex);
					result.add(pathInfo);
				}
				else {
					// Appending to all four lists together keeps position n in each list
					// describing the same difference record.
					result.get(index).getStartLinkIndex().add((int) info.startLinkIndex);
					result.get(index).getStartStepIndex().add((int) info.startSegmentIndex);
					result.get(index).getEndLinkIndex().add((int) info.endLinkIndex);
					result.get(index).getEndStepIndex().add((int) info.endSegmentIndex);
				}
			}
		}
		
		return result;
	}
	
	private void fillNaviPath(Route route, NaviPath aMapNaviPath, int count)
	{
		// Fills an existing NaviPath from one engine route; count is the route's position and only
		// affects the fallback label. The whole body is one try block, so a failure at any step
		// logs the error and leaves the path filled only up to that point, and initNaviPaths still
		// stores it. A null route returns without touching the path.
		try {
			if(route == null){
				return;
			}
			//根据补点的icon确定驾车转步行的点
			LineIconPoint[] points = route.getLineIconPoints();
			if(points != null && points.length > 0){
				for(LineIconPoint point:points){
					// Only the first non-null point with type 0 is used; later matches are
					// ignored.
					if(point != null && point.type == 0){
						aMapNaviPath.setCarToFootPoint(new NaviLatLng(point.lat, point.lon));
						break;
					}
				}
			}
			// Start, end and way points come from the controller's current request rather than
			// from the route, so every path in one result shares them.
			aMapNaviPath.setStartPoint(controller.getStartPoi().locPoint);
			aMapNaviPath.setEndPoint(controller.getEndPoi().locPoint);
			List<NaviLatLng> wayPoints = new ArrayList<NaviLatLng>();
			for (CorePoiInfo poi : controller.getWayPois()) {
				wayPoints.add((poi.locPoint));
			}
			aMapNaviPath.setWayPoint(wayPoints);
			// Sized to the way-point count and filled in the segment loop with the path-wide
			// coordinate index at which each way point is reached.
			aMapNaviPath.amapNaviPath.wayPointIndex = new int[wayPoints.size()];
			//设置备选路径和主路径相交信息
			aMapNaviPath.setIndependentInfo(buildIndependInfos(route));
			aMapNaviPath.setPathId(route.getPathId());
			aMapNaviPath.setAllLength(route.getRouteLength());
			aMapNaviPath.setAllTime(route.getRouteTime());
			aMapNaviPath.setStepsCount(route.getSegmentCount());
			aMapNaviPath.setTollCost(route.getTollCost());
			aMapNaviPath.setStrategy(NaviLocationHolder.getLocationType());
			aMapNaviPath.setLabels(getRouteLabel(route, count));
			aMapNaviPath.setRestrictionInfo(route.getRestrictionInfo());
			aMapNaviPath.setTrafficIncident(route.getRouteIncident());
			aMapNaviPath.setCameras(getCameraInfos(route));
			aMapNaviPath.setCityAdcodeList(route.getCityAdCodeList());
			aMapNaviPath.setLimitInfos(getLimitInfos(route));
			aMapNaviPath.setForbiddenInfos(getForbiddenInfos(route));
			aMapNaviPath.setMainRoadInfo(route.getMainRoadName());
			aMapNaviPath.setGuideGroups(route.getGuideGroups());
			aMapNaviPath.setRouteType(1);

			List<AMapNaviStep> steps = new ArrayList<AMapNaviStep>();
			List<NaviLatLng> coord = new ArrayList<NaviLatLng>();
			List<NaviLatLng> linkXY = new ArrayList<NaviLatLng>();//灯存储
			
			// beginIndex is the index in coord of the last coordinate added so far; starting at -1
			// makes the first step start at 0.
			int beginIndex = -1;
			// Running extremes over every link coordinate, used after the loop for the path's max,
			// min and center.
			double nodeLonMax = Double.MIN_VALUE;
			double nodeLatMax = Double.MIN_VALUE;
			double nodeLatMin = Double.MAX_VALUE;
			double nodeLonMin = Double.MAX_VALUE;
			
			//路况信息
			List<AMapTrafficStatus> trafficStatus = new ArrayList<AMapTrafficStatus>();
			int segmentCount = route.getSegmentCount();
			
			// Consecutive links with the same traffic status merge into one AMapTrafficStatus run.
			// realLinkIndex counts links across the whole route, so runs and their link indexes
			// can span step boundaries.
			int trafficStatusLength = 0;
			int tStatusItmeIndex = 0;
			int tStatus = -1;
			int tMaxStatus = -1;
			int realLinkIndex = 0;
			
			int arriveWayPointIndex = 0;
			
			for (int i = 0; i < segmentCount; i++)
			{
				RouteSegment segment = route.getSegment(i);
				
				AMapNaviStep aMapNaviStep = new AMapNaviStep();
				aMapNaviStep.setTollCost(segment.getSegTollCost());
				aMapNaviStep.setChargeLength(segment.getSegChargeLength());
				aMapNaviStep.setTime(segment.getSegTime());
				aMapNaviStep.setTrafficLightCount(segment.getTrafficLightNum());
				// Assist action 35 marks a step that ends at a way point; the same test fills
				// wayPointIndex after the link loop.
				aMapNaviStep.setIsArriveWayPoint(segment.getAssistAction() == 35);
				aMapNaviStep.setIconType(segment.getManeuverIconID());
				int segmentname = 0;
				double segCoord[] = segment.getSegCoor();
				List<NaviLatLng> stepCoord = new ArrayList<NaviLatLng>();
				// Coordinates arrive flat as lon, lat pairs, and each pair becomes one point with
				// lat first. Example: a first step with 3 pairs gets start 0 and end 2, and a next
				// step with 2 pairs gets 3 and 4; a step with no coordinates gets a start one past
				// its end. The j < length - 1 bound skips a trailing unpaired value.
				aMapNaviStep.setStartIndex(beginIndex + 1);
				if (segCoord != null)
				{
					for (int j = 0; j < segCoord.length - 1; j = j + 2)
					{
						stepCoord.add(new NaviLatLng(segCoord[j + 1], segCoord[j]));
						beginIndex++;
					}
				}
				aMapNaviStep.setEndIndex(beginIndex);
				aMapNaviStep.setCoords(stepCoord);
				coord.addAll(stepCoord);
				aMapNaviStep.setLength(segment.getSegLength());
				List<AMapNaviLink> links = new ArrayList<AMapNaviLink>();
				int linkSize = segment.getLinkCount();
				for (int k = 0; k < linkSize; k++)
				{
					RouteLink segmentlink = segment.getLink(k);
					// A status change closes the previous run before this link is counted. With
					// statuses 1, 1, 2 and lengths 100, 50, 30, reaching the third link emits
					// length 150, link index 0, status 1, and restarts the run at link index 2.
					// The -1 test keeps an empty run from being emitted at the very first link.
					if(tMaxStatus != segmentlink.getTrafficStatus() && tMaxStatus != -1){
						
						AMapTrafficStatus status = new AMapTrafficStatus();
						status.setLength(trafficStatusLength);
						status.setLinkIndex(tStatusItmeIndex);
						status.setStatus(tMaxStatus);
						trafficStatus.add(status);
						trafficStatusLength = 0;
						tStatusItmeIndex = realLinkIndex;
					}
					realLinkIndex++;
					trafficStatusLength += segmentlink.getLength();
					tMaxStatus = segmentlink.getTrafficStatus();
					
					AMapNaviLink naviLink = new AMapNaviLink();
					naviLink.setTrafficStatus(segmentlink.getTrafficStatus());
					naviLink.setTime(segmentlink.getTime());
					naviLink.setLinkType(segmentlink.getLinkType());
					naviLink.setRoadClass(segmentlink.getLinkRoadClass());
					naviLink.setRoadName(segmentlink.getLinkRoadName());
					naviLink.setOwnership(segmentlink.getLinkOwnership());
					
					// 道路形态1-17原样保留，其余按1处理
					int rFw = 1;
					switch(segmentlink.getLinkFormWay()){
					case 1:
						rFw = 1;
						break;
					case 2:
						rFw = 2;
						break;
					case 3:
						rFw = 3;
						break;
					case 4:
						rFw = 4;
						break;
					case 5:
						rFw = 5;
						break;
					case 6:
						rFw = 6;
						break;
					case 7:
						rFw = 7;
						break;
					case 8:
						rFw = 8;
						break;
					case 9:
						rFw = 9;
						break;
					case 10:
						rFw = 10;
						break;
					case 11:
						rFw = 11;
						break;
					case 12:
						rFw = 12;
						break;
					case 13:
						rFw = 13;
						break;
					case 14:
						rFw = 14;
						break;
					case 15:
						rFw = 15;
						break;
					case 16:
						rFw = 16;
						break;
					case 17:
						rFw = 17;
						break;
					
					default:
						break;
					}
					
					naviLink.setRoadType(rFw);
					naviLink.setTrafficLights(segmentlink.haveTrafficLights());
					naviLink.setLength(segmentlink.getLength());
					// segmentname is reused for each link as a has-lights flag.
					segmentname = segmentlink.haveTrafficLights() ? 1 : 0;
					double linKCoord[] = segmentlink.getLinkCoor();
					// For a link with lights, its last coordinate pair becomes the light position,
					// so the light list gets one point per such link.
					if (segmentname != 0 && linKCoord.length > 1)
					{
						double lonX = linKCoord[linKCoord.length - 1];
						double latY = linKCoord[linKCoord.length - 2];
						linkXY.add(new NaviLatLng(lonX, latY));
					}
					List<NaviLatLng> linkList = new ArrayList<NaviLatLng>();
					// Same lon, lat pair layout as the segment coordinates; these link points, not
					// the segment points, feed the bounding-box extremes.
					for (int h = 0; h < linKCoord.length - 1; h = h + 2)
					{
						double latY = linKCoord[h + 1];
						double lonX = linKCoord[h];
						linkList.add(new NaviLatLng(latY, lonX));
						if (nodeLatMax < latY)
						{
							nodeLatMax = latY;
						}
						if (nodeLonMax < lonX)
						{
							nodeLonMax = lonX;
						}
						if (nodeLatMin > latY)
						{
							nodeLatMin = latY;
						}
						if (nodeLonMin > lonX)
						{
							nodeLonMin = lonX;
						}
					}
					naviLink.setCoords(linkList);
					links.add(naviLink);
				}
				
				aMapNaviStep.setLinks(links);
				steps.add(aMapNaviStep);
				try {
					// An arrival beyond the array's length throws, and this inner catch absorbs it
					// so the remaining segments are still built.
					if(segment.getAssistAction() == 35){
						aMapNaviPath.amapNaviPath.wayPointIndex[arriveWayPointIndex] = beginIndex;
						arriveWayPointIndex++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// The last run is never closed inside the loop, so it is emitted here; a route with no
			// links gets one entry with length 0, link index 0 and status -1.
			AMapTrafficStatus status = new AMapTrafficStatus();
			status.setLength(trafficStatusLength);
			status.setLinkIndex(tStatusItmeIndex);
			status.setStatus(tMaxStatus);
			trafficStatus.add(status);
			aMapNaviPath.setTrafficStatus(trafficStatus);
			
			aMapNaviPath.setMaxCoordForPath(new NaviLatLng(nodeLatMax, nodeLonMax));
			aMapNaviPath.setMinCoordForPath(new NaviLatLng(nodeLatMin, nodeLonMin));
			// The center is derived from the same link-coordinate extremes as the max and min
			// points.
			aMapNaviPath.setCenter(AppIdentity.computeCenter(nodeLatMin, nodeLonMin, nodeLatMax, nodeLonMax));
			RouteGuideGroup[] guideGroups = route.getGuideGroups();
			// Guide groups are converted only when the engine returns an array; otherwise the
			// guide list stays unset.
			if(guideGroups != null){
				List<AMapNaviGuide> guideList = new ArrayList<AMapNaviGuide>();
				for(RouteGuideGroup group : guideGroups){
					AMapNaviGuide guide = new AMapNaviGuide();
					guide.setName(group.groupName);
					guide.setLength(group.distance);
					guide.setToll(group.toll);
					guide.setStartSegId(group.realSegID);
					guide.setSegCount(group.segCount);
					guide.setTime(group.useTime);
					guide.setCoord(new NaviLatLng(group.latitude, group.longitude));
					guide.setIconType(group.iconType);
					guideList.add(guide);
				}

				aMapNaviPath.setGuideList(guideList);
			}

			//红绿灯点集合
			aMapNaviPath.setLightList(linkXY);
			aMapNaviPath.setListStep(steps);
			//坐标点集合
			aMapNaviPath.setList(coord);
			
			// The bound array holds two lon, lat corners; only the first four values are used, and
			// a shorter array leaves the bounds unset.
			double[] route_bound = route.getRouteBound();
			if (route_bound.length >= 4) {
				LatLngBounds bound = LatLngBounds.builder().include(new LatLng(route_bound[1], route_bound[0])).include(new LatLng(route_bound[3], route_bound[2])).build();	
				aMapNaviPath.setBounds(bound);
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
			CrashReporter.logException(e, "rObserver", "initNaviPath1");
		}

	}

	/**
	 * Rebuilds pathMap from scratch when the controller reports routes, then chooses the main
	 * path; with zero routes pathMap, pathIds and mainPath keep their previous contents. It shares
	 * the object's lock with refreshPaths and destroy.
	 */
	private synchronized void initNaviPaths(int routeIndex, String labelId)
	{
		try{
			int routauCount =  controller.getRouteCount();
			if (routauCount > 0)
			{
				pathMap.clear();
				pathIds = new int[routauCount];
				
				for(int i = 0; i < routauCount; i++){
					
					Route route = controller.getRoute(i);
					NaviPath aMapNaviPath = new NaviPath();
					fillNaviPath(route, aMapNaviPath, i);
					aMapNaviPath.setLabelId(labelId);
					pathIds[i] = i + 12; // 路径id从12开始编号
					pathMap.put(i + 12, aMapNaviPath);
				}
				
				selectPath(routeIndex);
			}
		} catch (Throwable e) {
			CrashReporter.logException(e, "MyRouteObserver", "initNaviPath");
			e.printStackTrace();
		}
	}
	
	/**
	 * Treats its argument as a zero-based route index and looks up key index + 12. An index at or
	 * beyond the map size returns early and keeps the previous main path: with three paths, index
	 * 2 selects key 14 and index 3 changes nothing. A negative index passes the guard, and the
	 * lookup yields null.
	 */
	private void selectPath(int routeIndex){
		
		if (pathMap == null || pathMap.size() <= routeIndex){
			return;
		}
		mainPath = pathMap.get(routeIndex + 12);
	}
	
	/**
	 * Returns the map instance itself, which initNaviPaths and destroy clear and refill in place.
	 */
	public final Map<Integer, NaviPath> getPathMap()
	{
		return pathMap;
	}
	
	/**
	 * 选择指定的路线
	 */
	public final void onRouteSelected(int pathID)
	{
		// The value handed to selectPath is posted unchanged as message 43.
		try{
			
			selectPath(pathID);
			
			if (handler != null)
			{	
				handler.obtainMessage(43, pathID).sendToTarget();
			}

		} catch (Throwable e) {
			CrashReporter.logException(e, "MyRouteObserver", "onSelectRouteId");
			e.printStackTrace();
		}
	}
	/**
	 * 计算路径成功后新建路径集合和发送算路成功消息
	 */
	public final void onNewRoute(int calcRouteType, int routeIndex, String labelId) {

		// Records the end time before building paths, then posts message 28 with pathIds and
		// message 40 with the result, and finally reports a success statistic. If the controller
		// has no routes, pathIds is whatever the previous build left, possibly null.
		try {
			
			if (controller != null) {
				controller.setCalcRouteEndTime(System.currentTimeMillis());// 算路结束时间
			}

			initNaviPaths(routeIndex, labelId);// 处理完路径数据
			
			AMapCalcRouteResult result = new AMapCalcRouteResult();
			result.setCalcRouteType(AppIdentity.toCalcRouteType(calcRouteType));
			result.setRouteid(pathIds);
			
			if (handler != null) {
				handler.obtainMessage(28, pathIds).sendToTarget();
				handler.obtainMessage(40, result).sendToTarget();
			}
			
			StatLogEntry selectCalculateEntry = new StatLogEntry(context, "navi", "7.5.0", "O006");
			JSONObject selectCalculateObject = new JSONObject();
			selectCalculateObject.put("amap_navi_calculation", "1");
			selectCalculateObject.put("amap_navi_type", "0");
			selectCalculateEntry.setContent(selectCalculateObject.toString());
			StatReporter.report(selectCalculateEntry, context);
		}catch (Throwable e) {
			CrashReporter.logException(e, "rObserver", "onNewRoute");
			e.printStackTrace();
		}
	}
	/**
	 * 重算路径数据后更新路径集合
	 * @param routeIndex 路径序号
	 * @param labelId  标签
	 */
	public final void updateBackupPathData(int routeIndex, boolean isUiUpdate, String labelId)
	{
		// Rebuilds all paths like onNewRoute but posts no messages; the success statistic is
		// reported only when isUiUpdate is true.
		try{
			initNaviPaths(routeIndex, labelId);
			if(isUiUpdate){
				StatLogEntry selectCalculateEntry = new StatLogEntry(context, "navi", "7.5.0", "O006");
				JSONObject selectCalculateObject = new JSONObject();
				selectCalculateObject.put("amap_navi_calculation", "1");
				selectCalculateObject.put("amap_navi_type", "0");
				selectCalculateEntry.setContent(selectCalculateObject.toString());
				StatReporter.report(selectCalculateEntry, context);
			}

		} catch (Throwable e) {
			CrashReporter.logException(e, "MyRouteObserver", "updateBackupPathData");
			e.printStackTrace();
		}
	}
	
	/**
	 * 计算路径失败时候发送消息数据
	 */
	public final void onNewRouteError(CalcRouteInfo routeInfo) {

		// State 10000 means the server returned an error: its info code is parsed and translated
		// by ErrorCodeMapper, with type 2. Any other state gives type 3, with state 13 mapped to
		// 19, state 19 to 20, and the rest passed through. A non-numeric info code throws and is
		// caught, so nothing is posted.
		try {

			int errorCode = 0;
			int type = 2;

			if (routeInfo.state != 10000) {
				if (routeInfo.state != 13) {
					if (routeInfo.state == 19) {
						errorCode = 20;
					} else {
						errorCode = routeInfo.state;
					}
				}
				else {
					errorCode = 19;
				}
				type = 3;
			} else {// 后台错误 rest服务返回错误
				int infoCode = Integer.parseInt(routeInfo.errorInfo.infoCode);
				type = 2;
				errorCode = ErrorCodeMapper.toErrorCode(infoCode);
			}

			AMapCalcRouteResult result = new AMapCalcRouteResult();
			result.setCalcRouteType(AppIdentity.toCalcRouteType(routeInfo.type));
			result.setErrorCode(errorCode);
			result.setErrorDescription(routeInfo.stateText);
			result.setErrorDetail("原始算路类型为："
					+ routeInfo.type
					+ "原始引擎错误码为："
					+ routeInfo.errorCode
					+ "开平错误码为："
					+ routeInfo.state + "rest服务错误码"+routeInfo.errorInfo.infoCode);
			ErrorCodeMapper.saveErrorInfo(routeInfo.errorInfo, errorCode);

			// Message 41 carries the full result and message 29 only the code.
			if (handler != null) {
				handler.obtainMessage(41, result).sendToTarget();
				handler.obtainMessage(29, errorCode).sendToTarget();
			}
			// Codes 19 and 2 change only the statistic's failure type to 1, after the messages
			// have already been posted. Example: state 13 gives code 19, so the statistic records
			// type 1.
			if (19 == errorCode || 2 == errorCode) {
				type = 1;
			}
			JSONObject selectCalculateObject = new JSONObject();
			selectCalculateObject.put("amap_navi_calculation", "0");
			selectCalculateObject.put("amap_navi_calculation_fail_type", String.valueOf(type));
			selectCalculateObject.put("amap_navi_calculation_fail_code", String.valueOf(errorCode));
			selectCalculateObject.put("amap_navi_type", "0");
			StatLogEntry selectCalculateEntry = new StatLogEntry(context, "navi", "7.5.0", "O006");
			selectCalculateEntry.setContent(selectCalculateObject.toString());
			StatReporter.report(selectCalculateEntry, context);

		} catch (Throwable e) {
			CrashReporter.logException(e, "rObserver", "onNewRouteError");
		}
	}
	
	public final void onUpdateMainPath(){
		
		// Posts message 61 with no payload; no path state changes here.
		try{

			if (handler != null)
			{
			handler.obtainMessage(61).sendToTarget();
			}

		} catch (Throwable e){
			CrashReporter.logException(e, "MyRouteObserver", "onUpdateMainPath");
			e.printStackTrace();
		}
	}

	public final void callBackRouteNotify(RouteNotifyData routeNotifyData)
	{
		// Copies the engine notification into the API type and posts it as message 44; non-empty
		// voice text also goes out separately as message 17 with arg1 1. Nothing is posted for
		// null data or when there is no handler.
		try
		{
			if (routeNotifyData == null)
			{
				return;
			}
			
			
			AMapNaviRouteNotifyData aMapRouteNotifyData = new AMapNaviRouteNotifyData();
			aMapRouteNotifyData.setNotifyType(routeNotifyData.notifyType);
			aMapRouteNotifyData.setDistance(routeNotifyData.distance);
			aMapRouteNotifyData.setLatitude(routeNotifyData.latitude);
			aMapRouteNotifyData.setLongitude(routeNotifyData.longitude);
			aMapRouteNotifyData.setSubTitle(routeNotifyData.subTitle);
			aMapRouteNotifyData.setSuccess(routeNotifyData.success);
      aMapRouteNotifyData.setRoadName(routeNotifyData.roadName);
      aMapRouteNotifyData.setReason(routeNotifyData.reason);

			String voiceText = routeNotifyData.voiceText;
			if (handler != null)
			{
				handler.obtainMessage(44, aMapRouteNotifyData).sendToTarget();
				if (!TextUtils.isEmpty(voiceText))
				{
					handler.obtainMessage(17, 1, 0, voiceText).sendToTarget();
				}

			}
		}
		catch (Throwable e)
		{
			CrashReporter.logException(e, "rObserver", "callBackRouteNotify");
		}
	}
	
	/**
	 * 获取当前路线的所有规划路径id
	 * @return 路经id集合
	 */
	public final int[] getPathIds(){
		
		// Returns the array itself as last built, not a copy.
		return pathIds;
	}
	
	/**
	 * 通知界面刷新备选路径
	 */
	public final void notifyBackupPaths(){
		
		// Re-posts the stored backupPaths, which may be null, as message 47; nothing is posted
		// when the controller's navigation state is 2.
		try{
			
			if (controller.getNaviState() == 2){
				return;
			}

			if (handler != null){
				handler.obtainMessage(47, backupPaths).sendToTarget();
			}
			
		}catch (Throwable e){
			CrashReporter.logException(e, "rObserver", "updateBackupPath");
		}
	}
	
	
	/**
	 * 更新备选路径显示
	 * @param routeIds 要保留的备选路径id
	 */
  public final void updateBackupPath(long[] routeIds){
    // Orders the backups as routeIds does, matching each id against the engine path id of every
    // map value. Matching runs only when the map holds exactly one more path than there are ids,
    // that is the main path plus these backups; otherwise an array of all nulls is stored and
    // posted. An unmatched id leaves its slot null, and a null or empty routeIds stores and posts
    // null.
    try {

      NaviPath[] gapPaths = null;

      if (null != routeIds && routeIds.length > 0)
      {
        gapPaths = new NaviPath[routeIds.length];
        if (pathMap != null && pathMap.size() == (routeIds.length + 1))
        {
          for(int i = 0; i < routeIds.length; i++)
          {
            for(NaviPath path : pathMap.values())
            {
              if ((routeIds[i] == path.getPathId()))
              {
                gapPaths[i] = path;
                break;
              }
            }
          }
        }
      }

      this.backupPaths = gapPaths;

      if (handler != null)
      {
        handler.obtainMessage(47, gapPaths).sendToTarget();
      }
    } catch (Throwable e) {
      CrashReporter.logException(e, "rObserver", "updateBackupPath");
    }
  }

  public final void clearBackupPaths() {
    // Only forgets the stored backups; nothing is posted to the handler.
    backupPaths = null;
  }

	/**
	 * 获取主路径数据
	 */
	public final NaviPath getMainPath(){
		return mainPath;
	}
	
	/**
	 * 选路管理对象销毁
	 */
	public final synchronized void destroy(){
		
		// Releases the shared route resources and forgets the paths and the main path; pathIds and
		// backupPaths are left as they are.
		try{
			RouteResources.release();
			pathMap.clear();
			mainPath = null;
		} catch (Throwable e) {
			CrashReporter.logException(e, "MyRouteObserver", "destroy");
		}
	}
	
	/**
	 * Refills the existing NaviPath objects in place from the controller's current routes, keeping
	 * keys, pathIds and mainPath. It does nothing when the route count differs from the map size,
	 * because route i must correspond to key i + 12.
	 */
	public final synchronized void refreshPaths(){
		
		try{
			int routauCount =  controller.getRouteCount();
			if (routauCount > 0){

				if (pathMap == null || pathMap.size() != routauCount){
					return;
				}

				for(int i = 0; i < routauCount; i++){
					fillNaviPath(controller.getRoute(i), pathMap.get(i + 12), i);
				}
			}
		} catch (Throwable e) {
			CrashReporter.logException(e, "MyRouteObserver", "refreshPaths");
			e.printStackTrace();
		}
	}

  /**
   * 获取主路的路线引导组信息列表
   * @return 主路线引导组信息列表
   */
  public final List<AMapNaviGuide> getGuideList() {
    // Returns null when no main path is selected or the lookup throws.
    try {
      if(null != mainPath) {
        return mainPath.getGuideList();
      }
    } catch (Throwable e) {
      e.printStackTrace();
      CrashReporter.logException(e, "SinkRoute", "getNaviGuideList");
    }
    return null;
  }
}
