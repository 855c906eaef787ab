/*
 * Extends BaseResult with a data field holding a ScoreShopBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ScoreShopBean;

public class ScoreShopResult extends BaseResult {
    public ScoreShopBean data;
}
