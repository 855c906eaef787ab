/*
 * Ranking data: ScoreRanKingBean entries plus isWhetherOnTheList, which is kept as a string rather
 * than a boolean.
 */
package com.rennotec.zyy.residentapp.http.entity;

import com.rennotec.zyy.residentapp.http.bean.ScoreRanKingBean;

import java.util.List;

public class ScoreRanKingData {
    public String isWhetherOnTheList;
    public List<ScoreRanKingBean> appCustomerRankingVOList;
}
