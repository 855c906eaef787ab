/*
 * POST to an external host with no fields of its own; the slash sits at the start of the action
 * here, not at the end of the host as in sibling classes.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;

public class RubblishTestPost extends JPostParams {

    @Override
    public String getHost() {
        return "https://aiapi.jd.com";
    }

    @Override
    public String getAction() {
        return "/jdai/garbageTextSearch";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return null;
    }
}
