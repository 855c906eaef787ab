/*
 * Contract for an overlay that is bound to an AMap, shown or hidden, given a listener, and
 * destroyed.
 */
package com.amap.api.col.navi;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

public interface MapOverlay {  
    void setVisible(boolean visible);  
  
    void destroy();  
  
    String getTitle();  
  
    LatLng getCenter();

	void setListener(OverlayListener listener);
	
    void bindMap(AMap aMap);  
  
    void show();
}
