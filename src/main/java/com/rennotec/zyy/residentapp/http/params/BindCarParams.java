/*
 * Describes a GET request whose path is built by formatting customerId, token and serialNumber
 * into URLConstants.BIND_CARD_NUM; the reply is read as BindCardResult. The fields are marked
 * JsonIgnore, and their values reach the request through the path that getAction builds.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.BindCardResult;

/**
 * 作用: 绑定卡
 */

public class BindCarParams extends JGetParams {

    @JsonIgnore
    public String token;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String serialNumber;

    public BindCarParams(String token, int customerId, String serialNumber) {
        this.token = token;
        this.customerId = customerId;
        this.serialNumber = serialNumber;
    }

    /**
     * Both extension flags return true here, as in the other GET requests in this package.
     */
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public String getHost() {
        return "http://www.resident.example/crra/";
    }
    public String getAction(){
        // Arguments are passed as customerId, token, serialNumber, and that order must match the
        // placeholders in BIND_CARD_NUM; unlike the constructor, customerId comes before token.
        return String.format(URLConstants.BIND_CARD_NUM,customerId,token,serialNumber);
    }

    public Class<? extends IResult> getResultClass(){
        return BindCardResult.class;
    }
}
