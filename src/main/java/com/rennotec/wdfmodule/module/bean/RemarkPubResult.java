/*
 * Response to publishing a remark; data carries the saved remark and any flagged sensitive words.
 */
package com.rennotec.wdfmodule.module.bean;

import com.android.volley.request.BaseResult;

/**
 * 帖子评论敏感词bean
 *
 */
public class RemarkPubResult extends BaseResult {

    public RemarkRiskEntity data;

}
