/*
 * Stores the Handler passed to its constructor and has no other members.
 */
package com.rennotec.wdfmodule.module.gifprogress;

import android.os.Handler;

public class ProgressModelLoader {

    private Handler handler;

    public ProgressModelLoader(Handler handler) {
        this.handler = handler;
    }
}
