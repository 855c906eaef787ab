/*
 * Response bean whose data list carries the gold-task entries returned by the upload.
 */
package com.rennotec.wdfmodule.module.bean;

import com.android.volley.request.BaseResult;

import java.util.List;

public class GoldMissionResult extends BaseResult{
	public List<GoldMissionEntity> data;
}
