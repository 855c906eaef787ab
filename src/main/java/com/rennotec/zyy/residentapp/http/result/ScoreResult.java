/*
 * Extends BaseResult with a data field holding a ScoreBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ScoreBean;

public class ScoreResult extends BaseResult {
    public ScoreBean data;
}
