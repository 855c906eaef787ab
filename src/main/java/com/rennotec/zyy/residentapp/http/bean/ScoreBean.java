/*
 * Score summary that extends ScoreResult and adds a ScoreEntiy list; its three totals are strings,
 * unlike the int totals in ScoreNewBean.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.ScoreEntiy;
import com.rennotec.zyy.residentapp.http.result.ScoreResult;

import java.util.List;

public class ScoreBean extends ScoreResult {
    public String customerCountScore;
    public String positiveScore;
    public String negativeScore;
    public List<ScoreEntiy> list;

}
