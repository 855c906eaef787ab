/*
 * Builds a paged GET filtered by a status string, using the REBACK template with the customer id,
 * status, token and page number, and types the reply as ReBackResult. It is the only GET class
 * here with a String filter as well as paging, and its getAction is declared last.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.ReBackResult;

public class ReHomeIngParams extends JGetParams{

    @JsonIgnore
    public int customerId;

    /**
     * Kept as a String and formatted as given, so a null status shows up in the path as "null"
     * under %s.
     */
    @JsonIgnore
    public String status;

    @JsonIgnore
    public String token;

    @JsonIgnore
    public int pageNum;

    public ReHomeIngParams( int customerId,String status,String token ,int pageNum){
        this.customerId = customerId;
        this.status = status;
        this.token = token;
        this.pageNum = pageNum;
    }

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
        return "http://resident-service.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ReBackResult.class;
    }

    /**
     * The four values are formatted in constructor order (customerId, status, token, pageNum); the
     * template must expect exactly this sequence.
     */
    @Override
    public String getAction() {
        return String.format(URLConstants.REBACK, customerId,status,token,pageNum);
    }
}
