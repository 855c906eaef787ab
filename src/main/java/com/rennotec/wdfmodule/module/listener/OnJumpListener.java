/*
 * Single-method listener that receives a Context when it is called.
 */
package com.rennotec.wdfmodule.module.listener;

import android.content.Context;

public interface OnJumpListener {

    void setCion(Context context);
}
