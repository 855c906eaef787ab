// Stand-in for the AMap map SDK's UiSettings.
package com.amap.api.maps;

public class UiSettings {

    private boolean mMyLocationButtonEnabled;
    private boolean mZoomControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
