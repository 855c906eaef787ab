/*
 * Reports whether a camera's parameters include the auto focus mode among their supported focus
 * modes, checking each in order.
 */
package com.jiangdg.libcamera.utils;

import android.hardware.Camera;

public class CameraUtil {

    /**
     * 判断是否支持自动对焦
     */
    public static boolean isSupportFocusAuto(Camera.Parameters params){
        for(String focusMode:params.getSupportedFocusModes()){
            if(focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)){
                return true;
            }
        }
        return false;
    }
}
