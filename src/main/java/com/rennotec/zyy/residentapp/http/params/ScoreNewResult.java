/*
 * Response type for ScoreNewParams: BaseResult plus a data field holding one ScoreNewBean.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.rennotec.zyy.residentapp.http.bean.ScoreNewBean;
import com.rennotec.zyy.residentapp.http.result.BaseResult;

public class ScoreNewResult extends BaseResult {
    public ScoreNewBean data;
}
