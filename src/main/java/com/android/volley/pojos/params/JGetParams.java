package com.android.volley.pojos.params;

/**
 * GET request: the URL is getHost() + getAction(), whose query already holds the values.
 */
public abstract class JGetParams extends IParams {

    public boolean getExtFlag() {
        return false;
    }

    public boolean getExtFlag2() {
        return false;
    }
}
