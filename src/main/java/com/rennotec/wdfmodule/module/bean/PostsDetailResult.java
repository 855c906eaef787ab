/*
 * Response bean for a post's detail; the parsed post sits in data.
 */
package com.rennotec.wdfmodule.module.bean;

import com.android.volley.request.BaseResult;

/**
 * 帖子详情页数据解析bean
 *
 */
public class PostsDetailResult extends BaseResult {

    public PostsDetailData data;

}
