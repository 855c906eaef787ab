/*
 * Turns download progress callbacks into Handler messages for the url given at construction.
 * getProgressListener builds a listener that posts what=1, with bytes read in arg1 and content
 * length in arg2.
 */
package com.rennotec.wdfmodule.module.gifprogress;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;

import okhttp3.Call;

public class ProgressDataFetcher {

    private String url;
    private Handler handler;

    private boolean isCancelled;
    private Call progressCall;

    private InputStream stream;

    public ProgressDataFetcher(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    private ProgressListener getProgressListener() {
        return new ProgressListener() {
            @Override
            public void progress(long bytesRead, long contentLength, boolean done) {
                Log.e("xmf", "333");
                    // Returns without sending anything when no Handler was given or once the
                    // transfer reports done.
                    if(handler == null || done)
                    {
                        return;
                    }
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    // The int cast wraps any value above 2147483647 bytes.
                    message.arg1 = (int)bytesRead;
                    message.arg2 = (int)contentLength;
                    handler.sendMessage(message);

            }
        };
    }
}
