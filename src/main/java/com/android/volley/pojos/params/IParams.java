/*
 * Base of every request's params: a host (empty by default), an action path, and the result class
 * the reply is parsed into.
 */
package com.android.volley.pojos.params;

import com.android.volley.pojos.result.IResult;

public abstract class IParams {

    public String getHost() {
        return "";
    }

    public abstract String getAction();

    public abstract Class<? extends IResult> getResultClass();
}
