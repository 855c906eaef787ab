// Stand-in for the AMap map SDK's marker Animation: only its end state is applied.
package com.amap.api.maps.model.animation;

public abstract class Animation {

    public float toX = 1f;
    public float toY = 1f;

    public void setDuration(long duration) {
    }

    public void setFillMode(int fillMode) {
    }
}
