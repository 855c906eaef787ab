/*
 * POST parameters asking whether a piece of content is collected by the user. getHost returns
 * Common.ATTENTION_HOST_URL as the host, and the reply is mapped to QryCollectStatusResult.
 */
package com.rennotec.wdfmodule.module.bean;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.common.Common;

public class QryCollectStatusParam extends JPostParams{
    public String username;
    public String token;
    public String contentId;
    public String contentType;// 	2商品 4文章  6楼盘

    @Override
    public String getHost() {
        return Common.ATTENTION_HOST_URL;
    }

    @Override
    public String getAction() {
        return "/client/queryUserCollection.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return QryCollectStatusResult.class;
    }

}
