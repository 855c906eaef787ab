/*
 * Callback that reports the bytes read so far, the total content length and whether the transfer
 * is done.
 */
package com.rennotec.wdfmodule.module.gifprogress;

public interface ProgressListener {

    void progress(long bytesRead, long contentLength, boolean done);

}
