/*
 * Extends BaseResult with a data field holding a ScoreNumBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ScoreNumBean;

public class ScoreNumResult extends BaseResult {
    public ScoreNumBean data;
}
