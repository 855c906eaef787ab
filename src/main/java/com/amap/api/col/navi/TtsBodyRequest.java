/*
 * Carries one TTS request for an AuthenticatedRequest base: a URL, raw body bytes and optional
 * query parameters fixed by the constructor, plus headers supplied afterwards. Headers stay null
 * until setHeaders runs, and no extra bytes accompany the body.
 */
package com.amap.api.col.navi;

import android.content.Context;

import java.util.Map;

/**
 * TTS请求对象，请求头可单独设置
 *
 */
public final class TtsBodyRequest extends AuthenticatedRequest {

    String url = "";
    byte[] body = null;
    Context context = null;
    Map<String, String> params = null;
    Map<String, String> headers = null;

    public TtsBodyRequest(Context context, String url, byte[] body, Map<String, String> params) {
        // The base class is built with the SDK info from AppIdentity rather than anything passed
        // in.
        super(context, AppIdentity.getSdkInfo());
        this.url = url;
        this.body = body;
        this.context = context;
        this.params = params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getRequestHead() {
        return headers;
    }

    @Override
    public byte[] getBodyBytes() {
        return body;
    }

    @Override
    public byte[] getExtraBytes() {
        return null;
    }

    /**
     * 获取url参数
     *
     * @return 返回参数
     */
    @Override
    public final Map<String, String> getParams() {
        // Falls back to the base class parameters only when the constructor received a null map;
        // an empty map is returned as is.
        if (params != null)
            return params;

        return super.getParams();
    }

    @Override
    public final String getURL() {
        return url;
    }
}
