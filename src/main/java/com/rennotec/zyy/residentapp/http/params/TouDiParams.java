/*
 * Describes a paged GET request whose path is URLConstants.TOUDIJILU filled with customerId,
 * token, pageNum and the value of CommonData.getMac(); replies decode as ReBackFragmentResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.ReBackFragmentResult;

public class TouDiParams  extends JGetParams {
    @Override

    public String getHost() {
        return "http://www.residentapp-server.example/crra/";
    }

    @Override

    public String getAction() {
        // CommonData.getMac() is called each time the action is built and is not stored at
        // construction, so the path carries whatever it returns at request time.
        return String.format(URLConstants.TOUDIJILU,customerId,token,pageNum, CommonData.getMac());
    }

    @Override

    public boolean getExtFlag() {
        return true;
    }

    @Override

    public Class<? extends IResult> getResultClass() {
        return ReBackFragmentResult.class;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String token;

    public TouDiParams(int customerId , String token, int pageNum) {
        this.customerId = customerId;
        this.pageNum = pageNum;
        this.token = token;
    }
}
