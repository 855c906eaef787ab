/*
 * Callback a request loader uses: the context for its dialog, then either the parsed result or the
 * error.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;

public interface ICallBackData {

    Context getContext();

    void resolveResultData(IResult result);

    void onRequestError(VolleyError error);
}
