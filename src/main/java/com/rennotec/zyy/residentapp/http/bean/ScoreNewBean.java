/*
 * Score summary that extends ScoreResult with int totals, plus IdVOList and ListCus lists.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.result.ScoreResult;

import java.util.List;

public class ScoreNewBean extends ScoreResult{

    public int customerCountScore;
    public int positiveScore;
    public int negativeScore;
    public List<IdVOList> idVOList;
    public List<ListCus> customers;

}
