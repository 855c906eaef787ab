/*
 * Extends BaseResult with a data list of ScoreNewListData entries.
 */
package com.rennotec.zyy.residentapp.http.result;

import java.util.List;

public class ScoreNewListResult extends BaseResult {
    public List<ScoreNewListData> data;
}
