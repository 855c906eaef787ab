package com.android.volley.pojos.params;

/**
 * POST request to getHost() + getAction(): the public fields without @JsonIgnore form the JSON body.
 */
public abstract class JPostParams extends IParams {
}
