/*
 * Reply for HaseFaceParams: BaseResult plus a data object carrying one int status.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.rennotec.zyy.residentapp.http.result.BaseResult;

public class HaseFaceResult extends BaseResult {
    public HaseFacData data;

    /**
     * Declared as a non-static inner class, so each instance belongs to an enclosing
     * HaseFaceResult.
     */
    public class HaseFacData{
        public int status;
    }
}
