/*
 * Reply type named by GetRubblishJGet.getResultClass; it adds a data field of GetRubblishData to
 * BaseResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.rennotec.zyy.residentapp.http.bean.GetRubblishData;
import com.rennotec.zyy.residentapp.http.result.BaseResult;

public class GetRubblishResult extends BaseResult {
    public GetRubblishData data;
}
