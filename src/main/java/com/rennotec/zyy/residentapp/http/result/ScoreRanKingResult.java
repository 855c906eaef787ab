/*
 * Extends BaseResult with a data field holding a ScoreRanKingData payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.entity.ScoreRanKingData;

public class ScoreRanKingResult extends BaseResult {
    public ScoreRanKingData data;
}
