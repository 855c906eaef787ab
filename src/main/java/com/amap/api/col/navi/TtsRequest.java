/*
 * Wraps one TTS HTTP request for AbstractRequest2, returning the URL, body, headers and parameters
 * exactly as they were passed to the constructor, with no fallbacks.
 */
package com.amap.api.col.navi;

import android.content.Context;

import java.util.Map;

/**
 * TTS请求对象
 *
 */
public final class TtsRequest extends AbstractRequest2 {

    public TtsRequest(Context context, String url, byte[] body, Map<String, String> header, Map<String, String> params) {
        this.url = url;
        this.body = body;
        this.context = context;
        this.headers = header;
        this.params = params;
    }

    /**
     * 请求地址
     */
    private String url = "";
    private byte[] body = null;
    private Context context = null;
    private Map<String, String> headers = null;
    private Map<String, String> params = null;

    /**
     * Static timeouts in milliseconds (20 * 1000 = 20 s), shared by every instance; nothing in
     * this class reads them.
     */
    public static int connectTimeout = 20 * 1000;

    public static int readTimeout = 20 * 1000;

    @Override
    public Map<String, String> getRequestHead() {
        return headers;
    }

    @Override
    public byte[] getEntityBytes() {
        return body;
    }

    /**
     * 获取请求参数
     */
    @Override
    public final Map<String, String> getParams() {
        // Unlike TtsBodyRequest, a null map is returned as is, with no fallback to the base class.
        return params;
    }

    @Override
    public final String getURL() {
        return url;
    }
}
