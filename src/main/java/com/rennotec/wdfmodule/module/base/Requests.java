package com.rennotec.wdfmodule.module.base;

import com.android.volley.pojos.params.IParams;
import com.android.volley.task.ICallBackData;
import com.rennotec.wdfmodule.module.task.AsyncDataLoader;

/**
 * The request calls the screen bases share. The three names do the same: send the params on a
 * worker thread, the reply reaching resolveResultData or onRequestError on the main thread; the
 * boolean shows the loading dialog meanwhile (the one-argument forms show it too).
 */
interface Requests extends ICallBackData {

    default void taskData(IParams params, boolean showLoading) {
        new AsyncDataLoader(this, showLoading).execute(params);
    }

    default void taskDataParams(IParams params, boolean showLoading) {
        taskData(params, showLoading);
    }

    default void taskDataParams(IParams params) {
        taskData(params, true);
    }

    default void taskDataParam(IParams params, boolean showLoading) {
        taskData(params, showLoading);
    }

    default void taskDataParam(IParams params) {
        taskData(params, true);
    }
}
