/*
 * Wraps an input stream so that skip keeps asking the wrapped stream until the requested count is
 * reached.
 */
package com.rennotec.zyy.residentapp.tools;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PatchInputStream extends FilterInputStream {


    public PatchInputStream(InputStream in) {
        super(in);
    }

    /**
     * 跳过n个字节，反复调用底层流的skip，直到跳够或底层流无法再跳过
     */
    @Override
    public long skip(long n) throws IOException {
        long m = 0L;
        // Example: skipping 100 where the wrapped stream skips 40 and then 60 returns 100. If its
        // second call returns 0, the loop stops and returns 40.
        while (m < n) {

            long _m = 0;
            _m = in.skip(n - m);

            // A zero result ends the loop, so a stream that cannot advance stops the skip instead
            // of looping forever. Values of n at or below 0 return 0 without any call.
            if (_m == 0L) {
                break;
            }
            m += _m;
        }
        return m;
    }

}
