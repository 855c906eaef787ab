/*
 * Extends JGetParams, not BaseResult; getAction and getResultClass both return null, and it
 * overrides neither getHost nor the flag methods.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;

public class GetUserCardResult extends JGetParams {
    @Override
    public String getAction() {
        return null;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return null;
    }
}
