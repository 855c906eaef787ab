/*
 * Draws a navigation route on an AMap map as two textured polylines that share one point list: the
 * main line uses the selected textures and the secondary line uses their unselected forms, and
 * setFadeRatio shows one and hides the other. The constructor loads twelve line textures and
 * creates both polylines with no points. drawDottedLines adds separate dotted polylines for
 * leading inner roads and for the stretch after the car-to-foot point. drawTrafficStatus walks the
 * path's steps and links, buffers points and flushes them through appendColoredPoints whenever the
 * traffic status changes. A destroyed flag, set by destroy2 and checked under the object's lock,
 * stops any further drawing.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.NaviLimitOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class RouteOverlay {
   protected AMap map;
   protected AMapNaviPath path;
   protected Context context;
   /**
    * Line width in pixels, converted from 22 dp in the constructor; the dotted lines use this
    * width minus 10 px.
    */
   protected float lineWidth;
   protected Marker marker;
   protected NaviLimitOverlay limitOverlay;
   protected Polyline leftDottedLine;
   protected Polyline rightDottedLine;
   protected Polyline leftDottedLineUnselected;
   protected Polyline rightDottedLineUnselected;
   protected BitmapDescriptor textureNormal = null;
   protected BitmapDescriptor textureGreen = null;
   protected BitmapDescriptor textureSlow = null;
   protected BitmapDescriptor textureBad = null;
   protected BitmapDescriptor textureGrayRed = null;
   protected BitmapDescriptor textureDottedGray = null;
   protected BitmapDescriptor textureNoUnselected = null;
   protected BitmapDescriptor textureGreenUnselected = null;
   protected BitmapDescriptor textureSlowUnselected = null;
   protected BitmapDescriptor textureBadUnselected = null;
   protected BitmapDescriptor textureSeriousUnselected = null;
   protected BitmapDescriptor textureDottedGrayUnselected = null;
   protected BitmapDescriptor[] starIcons;
   protected Polyline mainLine;
   protected Polyline mainLineSecondary;
   protected PolylineOptions mainLineOptions;
   protected PolylineOptions secondaryLineOptions;
   protected List<Marker> markers;
   protected List<Marker> turnMarkers;
   /**
    * Maps traffic status 0-5 to its selected texture. Each key equals that texture's position in
    * the custom texture list, so a status value can be used directly as a texture index.
    */
   protected HashMap<Integer, BitmapDescriptor> textureByTrafficStatus;
   /**
    * Link type of the last step seen by drawTrafficStatus. It persists across calls and starts at
    * 0, so a type-1 step gets a turn marker only when the step before it had another type.
    */
   protected int lastLinkType;
   /**
    * Traffic status of the points waiting in drawTrafficStatus's buffer, or -1 when no status has
    * been recorded since the last reset.
    */
   protected int lastTrafficStatus;
   /**
    * Last level given to setZIndex; drawDottedLines reuses it for polylines it creates later.
    */
   private int zIndex;
   /**
    * Last ratio passed to setFadeRatio. Only exactly 1.0 counts as selected, and drawDottedLines
    * reads this value to choose which dotted variant starts out visible.
    */
   float scale;
   public boolean destroyed;

   public RouteOverlay(AMap map, AMapNaviPath path, Context context) {
      this.textureNormal = null;
      this.textureGreen = null;
      this.textureSlow = null;
      this.textureBad = null;
      this.textureGrayRed = null;
      this.textureDottedGray = null;
      this.textureNoUnselected = null;
      this.textureGreenUnselected = null;
      this.textureSlowUnselected = null;
      this.textureBadUnselected = null;
      this.textureSeriousUnselected = null;
      this.textureDottedGrayUnselected = null;
      this.starIcons = new BitmapDescriptor[3];
      this.mainLine = null;
      this.mainLineSecondary = null;
      this.mainLineOptions = null;
      this.secondaryLineOptions = null;
      this.markers = new ArrayList();
      this.turnMarkers = new ArrayList();
      this.textureByTrafficStatus = new HashMap();
      this.lastLinkType = 0;
      this.lastTrafficStatus = -1;
      this.zIndex = 0;
      this.scale = 1.0F;
      this.destroyed = false;

      // Any failure below is logged and reported rather than thrown, so every field assigned after
      // the failing call keeps its default; setZIndex, setFadeRatio and clearPoints null-check
      // before use.
      try {
         this.map = map;
         this.path = path;
         this.context = context;
         this.lineWidth = (float)AppIdentity.dpToPx(context, 22);
         this.limitOverlay = new NaviLimitOverlay(this.context, map);
         this.textureGreen = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_green));
         this.textureNormal = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture));
         this.textureSlow = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_slow));
         this.textureBad = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_bad));
         this.textureGrayRed = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_grayred));
         this.textureDottedGray = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_dott_gray));
         this.textureNoUnselected = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_no_unselected));
         this.textureGreenUnselected = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_green_unselected));
         this.textureSlowUnselected = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_slow_unselected));
         this.textureBadUnselected = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_bad_unselected));
         this.textureSeriousUnselected = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_serious_unselected));
         this.textureDottedGrayUnselected = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), R.drawable.amap_navi_lbs_custtexture_dott_gray_unselected));
         this.textureByTrafficStatus.put(0, this.textureNormal);
         this.textureByTrafficStatus.put(1, this.textureGreen);
         this.textureByTrafficStatus.put(2, this.textureSlow);
         this.textureByTrafficStatus.put(3, this.textureBad);
         this.textureByTrafficStatus.put(4, this.textureGrayRed);
         this.textureByTrafficStatus.put(5, this.textureDottedGray);
         this.starIcons[0] = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), com.suning.R.drawable.abc_ic_star_black_48dp));
         this.starIcons[1] = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), com.suning.R.drawable.abc_ic_star_half_black_16dp));
         this.starIcons[2] = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), com.suning.R.drawable.abc_ic_star_half_black_36dp));
         // indexes 0-5 are the selected textures, 6-11 their unselected counterparts
         ArrayList textures = new ArrayList();
         textures.add(this.textureNormal);
         textures.add(this.textureGreen);
         textures.add(this.textureSlow);
         textures.add(this.textureBad);
         textures.add(this.textureGrayRed);
         textures.add(this.textureDottedGray);
         textures.add(this.textureNoUnselected);
         textures.add(this.textureGreenUnselected);
         textures.add(this.textureSlowUnselected);
         textures.add(this.textureBadUnselected);
         textures.add(this.textureSeriousUnselected);
         textures.add(this.textureDottedGrayUnselected);
         // mainLineOptions was set to null above, so a fresh PolylineOptions is made here and
         // mainLine is created through addPolyline. The secondary line follows the same path.
         if(this.mainLineOptions == null) {
            this.mainLineOptions = new PolylineOptions();
         }

         // Both lines get the same twelve-entry texture list, so index n means the same texture on
         // either line; the lines differ only in which indexes their points receive.
         this.mainLineOptions.setCustomTextureList(textures);
         this.mainLineOptions.width(this.lineWidth);
         this.mainLineOptions.zIndex((float)this.zIndex);
         if(this.mainLine != null) {
            this.mainLine.setOptions(this.mainLineOptions);
         } else {
            this.mainLine = this.map.addPolyline(this.mainLineOptions);
         }

         if(this.secondaryLineOptions == null) {
            this.secondaryLineOptions = new PolylineOptions();
         }

         this.secondaryLineOptions.setCustomTextureList(textures);
         this.secondaryLineOptions.width(this.lineWidth);
         this.secondaryLineOptions.zIndex((float)this.zIndex);
         if(this.mainLineSecondary != null) {
            this.mainLineSecondary.setOptions(this.secondaryLineOptions);
         } else {
            this.mainLineSecondary = this.map.addPolyline(this.secondaryLineOptions);
         }
      } catch (Throwable e) {
         AppIdentity.logError(e);
         CrashReporter.reportException(e, "RouteOverLay", "init(AMap amap, AMapNaviPath aMapNaviPath)");
      }

   }

   /**
    * Subclass hook; destroy2 calls it first, before the main polylines are removed.
    */
   protected abstract void releaseLayers();

   /**
    * Converts between the two coordinate types and keeps null as null.
    */
   protected static LatLng toLatLng(NaviLatLng naviLatLng) {
      return naviLatLng != null?new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()):null;
   }

   /**
    * Appends points to both lines with the textures for one traffic status. It only updates the
    * options; callers push them to the polylines with setOptions. It does nothing once the overlay
    * is destroyed.
    */
   private synchronized void appendColoredPoints(List<LatLng> points, int trafficStatus) {
      if(!this.destroyed) {
         BitmapDescriptor texture = (BitmapDescriptor)this.textureByTrafficStatus.get(Integer.valueOf(trafficStatus));
         List existingPoints = this.mainLineOptions.getPoints();
         // The set is seeded with the points already on the line. An incoming point is appended
         // only when add accepts it, and each accepted point gets exactly one index per line.
         UniquePointList<LatLng> uniquePoints = new UniquePointList<>();
         uniquePoints.addAll(existingPoints);
         ArrayList mergedPoints = new ArrayList(existingPoints);
         ArrayList mainIndexes = new ArrayList();
         ArrayList secondaryIndexes = new ArrayList();
         Iterator iterator = points.iterator();

         while(true) {
            while(iterator.hasNext()) {
               LatLng point = (LatLng)iterator.next();
               if(uniquePoints.add(point)) {
                  mergedPoints.add(point);
                  // A status missing from textureByTrafficStatus, such as -1, falls back to
                  // indexes 0 and 6. Otherwise status 2, for example, gives 2 on the main line and
                  // 8, its unselected form, on the secondary line.
                  if(texture == null) {
                     mainIndexes.add(Integer.valueOf(0));
                     secondaryIndexes.add(Integer.valueOf(6));
                  } else {
                     mainIndexes.add(Integer.valueOf(trafficStatus));
                     secondaryIndexes.add(Integer.valueOf(trafficStatus + 6));
                  }
               }
            }

            // Both option objects receive the same merged list, so the two lines trace the same
            // geometry and differ only in their texture indexes.
            this.mainLineOptions.setPoints(mergedPoints);
            List mainTextureIndex = this.mainLineOptions.getCustomTextureIndex();
            mainTextureIndex.addAll(mainIndexes);
            this.mainLineOptions.setCustomTextureIndex(mainTextureIndex);
            this.secondaryLineOptions.setPoints(mergedPoints);
            List secondaryTextureIndex = this.secondaryLineOptions.getCustomTextureIndex();
            secondaryTextureIndex.addAll(secondaryIndexes);
            this.secondaryLineOptions.setCustomTextureIndex(secondaryTextureIndex);
            // Clearing the caller's list empties drawTrafficStatus's pending buffer after each
            // flush.
            points.clear();
            return;
         }
      }

   }

   /**
    * Converts a link's coordinates and appends them to points. A coordinate equal to the list's
    * last point is skipped, so a link that starts where the list ends adds no duplicate joint.
    */
   private static void appendLinkCoords(List<LatLng> points, AMapNaviLink link) {
      List coords = link.getCoords();
      Iterator iterator = coords.iterator();

      while(iterator.hasNext()) {
         NaviLatLng coord = (NaviLatLng)iterator.next();
         LatLng point = new LatLng(coord.getLatitude(), coord.getLongitude(), false);
         if(points.size() == 0 || !((LatLng)points.get(points.size() - 1)).equals(point)) {
            points.add(point);
         }
      }

   }

   /**
    * Switches between the selected and unselected look. A ratio of exactly 1.0 redraws the limit
    * markers and shows the marker, the main line and the plain dotted lines. Any other value, such
    * as 0.5, hides all of those and shows the secondary line and the unselected dotted lines
    * instead.
    */
   public final void setFadeRatio(float ratio) {
      try {
         // Stored first so dotted lines created later by drawDottedLines start with the matching
         // visibility.
         this.scale = ratio;
         if(ratio == 1.0F) {
            this.refreshOverlays();
         } else if(this.limitOverlay != null) {
            this.limitOverlay.removeAllMarker();
         }

         if(this.marker != null) {
            boolean markerVisible = true;
            if(ratio != 1.0F) {
               markerVisible = false;
            }

            this.marker.setVisible(markerVisible);
         }

         if(this.mainLineOptions != null) {
            boolean mainOptionsVisible = true;
            if(ratio != 1.0F) {
               mainOptionsVisible = false;
            }

            this.mainLineOptions.visible(mainOptionsVisible);
         }

         if(this.mainLine != null) {
            boolean mainLineVisible = true;
            if(ratio != 1.0F) {
               mainLineVisible = false;
            }

            this.mainLine.setVisible(mainLineVisible);
         }

         // The secondary line's visibility is always the inverse of the main line's.
         if(this.secondaryLineOptions != null) {
            boolean secondaryOptionsVisible = true;
            if(ratio == 1.0F) {
               secondaryOptionsVisible = false;
            }

            this.secondaryLineOptions.visible(secondaryOptionsVisible);
         }

         if(this.mainLineSecondary != null) {
            boolean secondaryLineVisible = true;
            if(ratio == 1.0F) {
               secondaryLineVisible = false;
            }

            this.mainLineSecondary.setVisible(secondaryLineVisible);
         }

         if(this.leftDottedLine != null) {
            this.leftDottedLine.setVisible(ratio == 1.0F);
         }

         if(this.rightDottedLine != null) {
            this.rightDottedLine.setVisible(ratio == 1.0F);
         }

         if(this.leftDottedLineUnselected != null) {
            this.leftDottedLineUnselected.setVisible(ratio != 1.0F);
         }

         if(this.rightDottedLineUnselected != null) {
            this.rightDottedLineUnselected.setVisible(ratio != 1.0F);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Applies one stacking level to both main lines, their options and all four dotted lines. The
    * level is also stored so dotted lines created afterwards use it.
    */
   public final void setZIndex(int level) {
      try {
         this.zIndex = level;
         if(this.mainLineOptions != null) {
            this.mainLineOptions.zIndex((float)level);
         }

         if(this.mainLine != null) {
            this.mainLine.setZIndex((float)level);
         }

         if(this.secondaryLineOptions != null) {
            this.secondaryLineOptions.zIndex((float)level);
         }

         if(this.mainLineSecondary != null) {
            this.mainLineSecondary.setZIndex((float)level);
         }

         if(this.leftDottedLine != null) {
            this.leftDottedLine.setZIndex((float)level);
         }

         if(this.rightDottedLine != null) {
            this.rightDottedLine.setZIndex((float)level);
         }

         if(this.leftDottedLineUnselected != null) {
            this.leftDottedLineUnselected.setZIndex((float)level);
         }

         if(this.rightDottedLineUnselected != null) {
            this.rightDottedLineUnselected.setZIndex((float)level);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Adds dotted polylines for two stretches of the route: the leading links that pass the
    * inner-road test, and each coordinate from the car-to-foot point to the end of the path. Each
    * stretch gets two polylines, selected and unselected, 10 px narrower than the main line,
    * stacked at the current zIndex and shown according to the current scale.
    */
   protected final void drawDottedLines(AMap targetMap, AMapNaviPath naviPath) {
      try {
         NaviLatLng carToFootPoint = naviPath.getCarToFootPoint();
         boolean passedInnerRoads = false;
         ArrayList innerRoadCoords = new ArrayList();
         ArrayList footCoords = new ArrayList();
         // Measured from the overlay's own path start. The foot stretch is collected only when
         // this distance exceeds 1000; it stays -1 when there is no foot point.
         float footDistance = -1.0F;
         if(carToFootPoint != null) {
            footDistance = AppIdentity.distance(this.path.getStartPoint(), carToFootPoint);
         }

         List steps = naviPath.getSteps();
         boolean reachedFootPoint = false;

         for(int stepIndex = 0; stepIndex < steps.size(); ++stepIndex) {
            List links = ((AMapNaviStep)steps.get(stepIndex)).getLinks();

            for(int linkIndex = 0; linkIndex < links.size(); ++linkIndex) {
               AMapNaviLink link = (AMapNaviLink)links.get(linkIndex);
               int roadClass = link.getRoadClass();
               String roadName = link.getRoadName();
               List coords = link.getCoords();
               // leading internal or unnamed roads are drawn as a dotted line
               if(!passedInnerRoads && ("内部道路".equals(roadName) || "无名道路".equals(roadName)) && roadClass == 10) {
                  innerRoadCoords.addAll(coords);
               } else {
                  // The first link that fails the inner-road test ends the leading stretch for
                  // good, so later matching links are not collected into it.
                  passedInnerRoads = true;
                  if(carToFootPoint != null) {
                     for(int coordIndex = 0; coordIndex < coords.size(); ++coordIndex) {
                        NaviLatLng coord = (NaviLatLng)coords.get(coordIndex);
                        // A coordinate matches when it lies within 5.0E-6 degrees of the foot
                        // point on both axes. Because reachedFootPoint is never reset, the
                        // matching coordinate and every later one on the route are collected.
                        if(footDistance > 1000.0F && Math.abs(coord.getLatitude() - carToFootPoint.getLatitude()) < 5.0E-6D && Math.abs(coord.getLongitude() - carToFootPoint.getLongitude()) < 5.0E-6D) {
                           reachedFootPoint = true;
                        }

                        if(reachedFootPoint) {
                           footCoords.add(coord);
                        }
                     }
                  }
               }
            }
         }

         ArrayList innerRoadPoints = new ArrayList();
         ArrayList footPoints = new ArrayList();
         Iterator iterator = innerRoadCoords.iterator();

         while(iterator.hasNext()) {
            innerRoadPoints.add(toLatLng((NaviLatLng)iterator.next()));
         }

         iterator = footCoords.iterator();

         while(iterator.hasNext()) {
            footPoints.add(toLatLng((NaviLatLng)iterator.next()));
         }

         // Each stretch gets two polylines with the same points, one per texture set, so
         // setFadeRatio can switch between them; only one starts visible.
         if(innerRoadPoints.size() > 0) {
            this.leftDottedLine = targetMap.addPolyline((new PolylineOptions()).setDottedLine(true).addAll(innerRoadPoints).setCustomTexture(this.textureDottedGray).width(this.lineWidth - 10.0F));
            this.leftDottedLine.setZIndex((float)this.zIndex);
            this.leftDottedLine.setVisible(this.scale == 1.0F);
            this.leftDottedLineUnselected = targetMap.addPolyline((new PolylineOptions()).setDottedLine(true).addAll(innerRoadPoints).setCustomTexture(this.textureDottedGrayUnselected).width(this.lineWidth - 10.0F));
            this.leftDottedLineUnselected.setZIndex((float)this.zIndex);
            this.leftDottedLineUnselected.setVisible(this.scale != 1.0F);
         }

         if(footPoints.size() > 0) {
            this.rightDottedLine = targetMap.addPolyline((new PolylineOptions()).setDottedLine(true).addAll(footPoints).setCustomTexture(this.textureDottedGray).width(this.lineWidth - 10.0F));
            this.rightDottedLine.setZIndex((float)this.zIndex);
            this.rightDottedLine.setVisible(this.scale == 1.0F);
            this.rightDottedLineUnselected = targetMap.addPolyline((new PolylineOptions()).setDottedLine(true).addAll(footPoints).setCustomTexture(this.textureDottedGrayUnselected).width(this.lineWidth - 10.0F));
            this.rightDottedLineUnselected.setZIndex((float)this.zIndex);
            this.rightDottedLineUnselected.setVisible(this.scale != 1.0F);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Builds both lines' points and texture indexes from the path's steps and links, then applies
    * the options to the polylines. It runs only when the overlay is not destroyed and
    * trafficStatuses is non-empty. Points collect in pendingPoints while consecutive links share a
    * traffic status. They are flushed through appendColoredPoints when the status changes, at a
    * type-1 step and after the final link.
    */
   protected final synchronized void drawTrafficStatus(List<AMapTrafficStatus> trafficStatuses) {
      try {
         if(!this.destroyed && trafficStatuses != null && trafficStatuses.size() > 0) {
            // Reset so the first link cannot trigger a flush using a status left over from a
            // previous call.
            this.lastTrafficStatus = -1;
            NaviLatLng carToFootPoint = this.path.getCarToFootPoint();
            List<LatLng> pendingPoints = new UniquePointList<>();
            List steps = this.path.getSteps();
            boolean passedInnerRoads = false;
            boolean reachedFootPoint = false;

            for(int stepIndex = 0; stepIndex < steps.size(); ++stepIndex) {
               AMapNaviStep step = (AMapNaviStep)steps.get(stepIndex);
               List links = step.getLinks();
               AMapNaviLink firstLink = (AMapNaviLink)step.getLinks().get(0);
               // Each step is classified by its first link's type. Type-1 steps bypass the buffer:
               // their points get the dotted gray textures and are appended directly.
               if(firstLink.getLinkType() == 1) {
                  // Points pending from earlier steps are flushed first with lastTrafficStatus. A
                  // single pending point is not flushed and is then discarded by the clear below.
                  if(pendingPoints.size() > 1) {
                     this.appendColoredPoints(pendingPoints, this.lastTrafficStatus);
                  }

                  // A marker at the step's first coordinate is added only when the link type
                  // changes, so a run of consecutive type-1 steps gets one marker.
                  if(firstLink.getLinkType() != this.lastLinkType) {
                     NaviLatLng stepStart = (NaviLatLng)step.getCoords().get(0);
                     LatLng markerPosition = new LatLng(stepStart.getLatitude(), stepStart.getLongitude());
                     MarkerOptions markerOptions = (new MarkerOptions()).position(markerPosition).anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ContextProvider.getResources(), com.suning.R.drawable.abc_ic_menu_share_mtrl_alpha)));
                     Marker turnMarker = this.map.addMarker(markerOptions);
                     this.turnMarkers.add(turnMarker);
                  }

                  this.lastLinkType = firstLink.getLinkType();

                  ArrayList segmentPoints = new ArrayList();
                  ArrayList mainIndexes = new ArrayList();
                  ArrayList secondaryIndexes = new ArrayList();

                  for(int linkIndex = 0; linkIndex < links.size(); ++linkIndex) {
                     AMapNaviLink link = (AMapNaviLink)links.get(linkIndex);

                     for(int coordIndex = 0; coordIndex < link.getCoords().size(); ++coordIndex) {
                        NaviLatLng coord = (NaviLatLng)link.getCoords().get(coordIndex);
                        LatLng point = new LatLng(coord.getLatitude(), coord.getLongitude(), false);
                        // Consecutive duplicate coordinates are skipped. Each kept point gets
                        // index 5 on the main line and 11 on the secondary line.
                        if(segmentPoints.size() == 0 || !((LatLng)segmentPoints.get(segmentPoints.size() - 1)).equals(point)) {
                           segmentPoints.add(point);
                           mainIndexes.add(Integer.valueOf(5));
                           secondaryIndexes.add(Integer.valueOf(11));
                        }
                     }
                  }

                  // Unlike appendColoredPoints, these points are added without checking the line's
                  // existing points, so a point shared with the previous segment can appear twice.
                  this.mainLineOptions.addAll(segmentPoints);
                  List mainTextureIndex = this.mainLineOptions.getCustomTextureIndex();
                  mainTextureIndex.addAll(mainIndexes);
                  this.mainLineOptions.setCustomTextureIndex(mainTextureIndex);
                  this.secondaryLineOptions.addAll(segmentPoints);
                  List secondaryTextureIndex = this.secondaryLineOptions.getCustomTextureIndex();
                  secondaryTextureIndex.addAll(secondaryIndexes);
                  this.secondaryLineOptions.setCustomTextureIndex(secondaryTextureIndex);
                  pendingPoints.clear();
                  this.lastTrafficStatus = -1;
               } else {
                  this.lastLinkType = firstLink.getLinkType();
                  // Recomputed for every step that is not type 1; as in drawDottedLines, it is
                  // measured from the path's start point.
                  float footDistance = -1.0F;
                  if(carToFootPoint != null) {
                     footDistance = AppIdentity.distance(this.path.getStartPoint(), carToFootPoint);
                  }

                  for(int linkIndex = 0; linkIndex < links.size(); ++linkIndex) {
                     AMapNaviLink link = (AMapNaviLink)links.get(linkIndex);
                     int roadClass = link.getRoadClass();
                     String roadName = link.getRoadName();
                     int trafficStatus = link.getTrafficStatus();
                     // Flushes when the status changes. With links of status 1, 1 and 2, the
                     // second link joins the first one's buffer, and the third flushes both with
                     // status 1 before adding its own points.
                     if(pendingPoints.size() > 0 && this.lastTrafficStatus != -1 && this.lastTrafficStatus != trafficStatus) {
                        this.appendColoredPoints(pendingPoints, this.lastTrafficStatus);
                     }

                     // leading internal or unnamed roads are left to the dotted lines
                     if(passedInnerRoads || !"内部道路".equals(roadName) && !"无名道路".equals(roadName) || roadClass != 10) {
                        // The scan stops at the foot point, which is the last point added. Since
                        // reachedFootPoint persists, later links add no coordinates but still
                        // record their status and can trigger flushes.
                        for(int coordIndex = 0; !reachedFootPoint && coordIndex < link.getCoords().size(); ++coordIndex) {
                           NaviLatLng coord = (NaviLatLng)link.getCoords().get(coordIndex);
                           LatLng point = new LatLng(coord.getLatitude(), coord.getLongitude(), false);
                           // As in drawDottedLines, the foot point counts only when it is more
                           // than 1000 distance units from the start.
                           if(carToFootPoint != null && footDistance > 1000.0F && Math.abs(point.latitude - carToFootPoint.getLatitude()) < 5.0E-6D && Math.abs(point.longitude - carToFootPoint.getLongitude()) < 5.0E-6D) {
                              reachedFootPoint = true;
                              pendingPoints.add(point);
                              break;
                           }

                           // Coordinates of the last link of the last step are skipped here;
                           // appendLinkCoords below appends them whole.
                           if((pendingPoints.size() == 0 || !((LatLng)pendingPoints.get(pendingPoints.size() - 1)).equals(point)) && (stepIndex != steps.size() - 1 || linkIndex != links.size() - 1)) {
                              pendingPoints.add(point);
                           }
                        }

                        this.lastTrafficStatus = link.getTrafficStatus();
                        // For the final link, its coordinates are added unless it counts as an
                        // inner road and a right dotted line exists. Here either name match or
                        // road class 10 is enough. Then the buffer is flushed with the link's
                        // status. Only drawDottedLines sets rightDottedLine, so whether it ran
                        // first changes what is drawn.
                        if(stepIndex >= steps.size() - 1 && linkIndex >= links.size() - 1) {
                           boolean innerRoad = "内部道路".equals(roadName) || "无名道路".equals(roadName) || roadClass == 10;
                           if(!innerRoad || this.rightDottedLine == null) {
                              appendLinkCoords(pendingPoints, link);
                           }

                           this.appendColoredPoints(pendingPoints, trafficStatus);
                        }

                        // Set only after a link that passed the test, so each matching link before
                        // the first non-matching one is skipped entirely and its status is never
                        // recorded.
                        passedInnerRoads = true;
                     }
                  }
               }
            }

            // Drops the first entry of each texture index list, then applies the options so the
            // polylines show the new points and textures.
            this.secondaryLineOptions.getCustomTextureIndex().remove(0);
            this.mainLineSecondary.setOptions(this.secondaryLineOptions);
            this.mainLineOptions.getCustomTextureIndex().remove(0);
            this.mainLine.setOptions(this.mainLineOptions);
            return;
         }
      } catch (Throwable e) {
         e.printStackTrace();
         return;
      }

   }

   /**
    * Clears the limit overlay's markers and redraws the limit, forbidden and incident info, each
    * only when the path has it. It does nothing once destroy2 has set path to null.
    */
   public final void refreshOverlays() {
      try {
         if(this.limitOverlay != null && this.path != null) {
            this.limitOverlay.removeAllMarker();
            if(this.path.getLimitInfos() != null) {
               this.limitOverlay.drawLimitInfo(this.path.getLimitInfos());
            }

            if(this.path.getForbiddenInfos() != null) {
               this.limitOverlay.drawForbiddenInfo(this.path.getForbiddenInfos());
            }

            if(this.path.getTrafficIncidentInfo() != null) {
               this.limitOverlay.drawIncidentInfo(this.path.getTrafficIncidentInfo());
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Appends coordinates with traffic status 0, so they get the normal texture (indexes 0 and 6),
    * and pushes the options to both polylines; an empty list changes nothing. Both polylines must
    * exist, which holds after a successful construction and before destroy2.
    */
   public final void updatePoints(List<NaviLatLng> coords) {
      ArrayList points = new ArrayList();
      Iterator iterator = coords.iterator();

      while(iterator.hasNext()) {
         NaviLatLng coord = (NaviLatLng)iterator.next();
         points.add(new LatLng(coord.getLatitude(), coord.getLongitude(), false));
      }

      if(points.size() > 0) {
         this.appendColoredPoints(points, 0);
         this.mainLine.setOptions(this.mainLineOptions);
         this.mainLineSecondary.setOptions(this.secondaryLineOptions);
      }

   }

   /**
    * Empties the points and texture indexes of both lines but keeps the polylines on the map, so
    * later draws start from a blank line.
    */
   protected final void clearPoints() {
      if(this.mainLineOptions != null) {
         ArrayList mainPoints = new ArrayList();
         this.mainLineOptions.setPoints(mainPoints);
         ArrayList mainTextureIndex = new ArrayList();
         this.mainLineOptions.setCustomTextureIndex(mainTextureIndex);
      }

      if(this.mainLine != null) {
         this.mainLine.setOptions(this.mainLineOptions);
      }

      if(this.secondaryLineOptions != null) {
         ArrayList secondaryPoints = new ArrayList();
         this.secondaryLineOptions.setPoints(secondaryPoints);
         ArrayList secondaryTextureIndex = new ArrayList();
         this.secondaryLineOptions.setCustomTextureIndex(secondaryTextureIndex);
      }

      if(this.mainLineSecondary != null) {
         this.mainLineSecondary.setOptions(this.secondaryLineOptions);
      }

   }

   /**
    * Collects the ids of up to six polylines in a fixed order and skips any not yet created;
    * marker ids are not included.
    */
   public final List<String> getPolylineIds() {
      ArrayList ids = new ArrayList();
      if(this.mainLine != null) {
         ids.add(this.mainLine.getId());
      }

      if(this.mainLineSecondary != null) {
         ids.add(this.mainLineSecondary.getId());
      }

      if(this.leftDottedLine != null) {
         ids.add(this.leftDottedLine.getId());
      }

      if(this.rightDottedLine != null) {
         ids.add(this.rightDottedLine.getId());
      }

      if(this.leftDottedLineUnselected != null) {
         ids.add(this.leftDottedLineUnselected.getId());
      }

      if(this.rightDottedLineUnselected != null) {
         ids.add(this.rightDottedLineUnselected.getId());
      }

      return ids;
   }

   /**
    * Tears down in order: the subclass's releaseLayers, both main polylines, the texture map, the
    * limit overlay and path, then sets destroyed. It holds the same lock as drawTrafficStatus and
    * appendColoredPoints, so it cannot run in the middle of either. The dotted polylines are not
    * removed here.
    */
   public final synchronized void destroy2() {
      try {
         this.releaseLayers();
         if(this.mainLine != null) {
            this.mainLine.remove();
            this.mainLine = null;
         }

         if(this.mainLineSecondary != null) {
            this.mainLineSecondary.remove();
            this.mainLineSecondary = null;
         }

         if(this.textureByTrafficStatus != null) {
            this.textureByTrafficStatus.clear();
         }

         if(this.limitOverlay != null) {
            this.limitOverlay.destroy();
         }

         this.path = null;
         this.destroyed = true;
      } catch (Throwable e) {
         AppIdentity.logError(e);
         CrashReporter.reportException(e, "RouteOverLay", "destroy()");
      }

   }

   /**
    * Callbacks that each receive one forbidden or limit info item.
    */
   public interface InfoListener {
      void onForbiddenInfo(AMapNaviForbiddenInfo info);

      void onLimitInfo(AMapNaviLimitInfo info);
   }
}
