/*
 * Performs one HTTP request per execute call and delivers the outcome on the main thread. execute
 * shows an optional LoadingDialog and builds the URL from the override host, or else the params'
 * host, plus the action. It sends JPostParams as POST with a JSON body and every other params type
 * as GET with query values. A new thread then calls request and parses the reply with Gson into
 * the params' result class. A main-thread Handler dismisses the dialog and calls resolveResultData
 * or onRequestError. Every failure, non-200 statuses included, reaches the callback as a
 * VolleyError.
 */
package com.rennotec.wdfmodule.module.task;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.rennotec.wdfmodule.module.widget.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Runs one request on a worker thread: a GET to host + action, with the public fields that lack
 * @JsonIgnore added as query values; a POST sends those fields as a JSON body. The parsed reply,
 * or the error, goes to the callback on the main thread.
 */
public class AsyncDataLoader {
    /**
     * Plain Gson for parsing replies; Gson instances are thread-safe, so the worker threads share
     * this one.
     */
    private static final Gson GSON = new Gson();
    private static final Gson PARAMS_GSON = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(JsonIgnore.class) != null || !f.hasModifier(Modifier.PUBLIC);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private final ICallBackData mCallBack;
    private final boolean mShowDialog;
    /**
     * When set, this replaces params.getHost() as the URL prefix; it only affects execute calls
     * made after setHostUrl.
     */
    private String mHostUrl;

    public AsyncDataLoader(ICallBackData callBack, boolean showDialog) {
        mCallBack = callBack;
        mShowDialog = showDialog;
    }

    public void setHostUrl(String hostUrl) {
        mHostUrl = hostUrl;
    }

    public void execute(final IParams params) {
        // The dialog is built and shown before the thread starts, so it covers the whole request.
        final LoadingDialog dialog = mShowDialog ? new LoadingDialog(mCallBack.getContext()) : null;
        if (dialog != null) {
            dialog.show();
        }
        String url = (mHostUrl != null ? mHostUrl : params.getHost()) + params.getAction();
        final String body = params instanceof JPostParams ? PARAMS_GSON.toJson(params) : null;
        if (body == null) {
            // Each field becomes key=value, and the first one uses ? unless the action already
            // contains one. Example: action "list?type=1" with fields page 2 and name "a b" gives
            // list?type=1&page=2&name=a+b.
            for (Map.Entry<String, JsonElement> e : PARAMS_GSON.toJsonTree(params).getAsJsonObject().entrySet()) {
                url += (url.contains("?") ? "&" : "?") + e.getKey() + "=" + encode(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        final String fullUrl = url;
        // Bound to the main looper so that the reply is handled on the thread where the callback
        // may touch views.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                IResult result = null;
                VolleyError error = null;
                try {
                    result = GSON.fromJson(request(fullUrl, body), params.getResultClass());
                } catch (VolleyError e) {
                    error = e;
                } catch (Exception e) {
                    // Parsing and I/O failures are wrapped with their toString as the message, so
                    // getTag2 stays null for them.
                    error = new VolleyError(e.toString());
                }
                final IResult r = result;
                final VolleyError err = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A null context from the callback means the screen is gone, and the reply
                        // is dropped after the dialog has been dismissed.
                        if (mCallBack.getContext() == null) {
                            return;
                        }
                        if (err != null) {
                            mCallBack.onRequestError(err);
                        } else {
                            mCallBack.resolveResultData(r);
                        }
                    }
                });
            }
        }).start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String request(String url, String body) throws IOException, VolleyError {
        // HttpUrl.get parses the URL and throws on malformed input, which the worker turns into a
        // VolleyError.
        HttpURLConnection conn = (HttpURLConnection) HttpUrl.get(url).url().openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (body != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // Any status other than 200, other 2xx codes included, becomes a VolleyError carrying the
        // code, and the body is not read.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new VolleyError(code);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        // The reply bytes are decoded as UTF-8 whatever the response headers say.
        return bytes.toString("UTF-8");
    }
}
