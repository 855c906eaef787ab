/*
 * Declares the callback types for network results: one-shot string or JSON results, and download
 * progress and completion. It also defines NetError, the error record passed to each failure
 * callback. initialize does nothing, and instance builds a new object on every call, so callers
 * share no state.
 */
package com.rennotec.zyy.residentapp.common;

import android.content.Context;

import org.json.JSONObject;

/**
 * 网络请求回调与错误定义
 */

public class NetworkManager {
    private NetworkManager() {
    }

    public static void initialize(Context applicationContext) {
    }

    /**
     * 每次调用返回新的实例
     */
    public static NetworkManager instance() {
        return new NetworkManager();
    }

    /**
     * StringCallBack
     */
    public interface StringCallBack extends PureCallback<String> {
    }

    /**
     * JSONObjectCallBack
     */
    public interface JSONObjectCallBack extends PureCallback<JSONObject> {
    }

    /**
     * 下载回调定义
     */
    public interface DownloadCallback {
        void onSuccess();

        void onFailure(NetError error);

        void onProgress(long currentSize, long totalSize);
    }

    /**
     * 一次性回调定义
     */
    public interface PureCallback<T> {
        void onSuccess(T data);

        void onFailure(NetError error);
    }

    /**
     * 网络错误定义
     */
    public static class NetError {
        /**
         * All fields start as empty strings or 0 instead of null.
         */
        public String type = ""; // 错误类型
        public String id = ""; // 错误ID
        public int errorCode = 0; // 错误码
        public String errorDetail = ""; // 错误详细描述
        public String errorBody = ""; // 错误内容

        /**
         * Only errorBody becomes the Throwable's message; type, id, errorCode and errorDetail are
         * not carried over.
         */
        public Throwable toThrowable() {
            Throwable throwable = new Throwable(errorBody);

            return throwable;
        }
    }
}
