// Stand-in for the AMap map SDK's UiSettings: the stand-in map has no built-in controls to show or hide.
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
