/*
 * Describes a POST to appReport/add on the shared host carrying a title, content, image URL,
 * report status, customer id, token and macId; the response is parsed as ZengJianShiJianResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.ZengJianShiJianResult;

public class ShiJianShangChuanParams extends JPostParams {
    public String title;
    public int customerId;
    public String token;
    public String imgUrl;
    public String content;
    public int reportStatus;
    public String macId;

    /**
     * The constructor takes content before imgUrl, while the fields are declared with imgUrl
     * first, so callers must follow this parameter order or the two strings end up swapped.
     */
    public ShiJianShangChuanParams(String title, int customerId, String token,String content, String imgUrl, int reportStatus,String macId) {
        this.title = title;
        this.customerId = customerId;
        this.token = token;
        this.imgUrl = imgUrl;
        this.content=content;
        this.reportStatus=reportStatus;
        this.macId = macId;
    }
    @Override
    public String getHost() {
        return "http://www.server.example/crra/";
    }

    @Override
    public String getAction() {
        return "appReport/add";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ZengJianShiJianResult.class;
    }
}
