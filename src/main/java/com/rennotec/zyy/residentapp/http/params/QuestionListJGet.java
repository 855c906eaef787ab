/*
 * Builds a paged GET for a customer's question list using the GETQUESTIONLIST template, and types
 * the reply as QuestionResult. Its customer id, token and page number are stored by the
 * constructor and used only in getAction.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.QuestionResult;

public class QuestionListJGet extends JGetParams {

    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int pageNum;

    public QuestionListJGet(int customerId, String token,int pageNum) {
        this.customerId = customerId;
        this.token = token;
        this.pageNum = pageNum;
    }

    /**
     * The format order is customerId, pageNum, token, while the constructor takes customerId,
     * token, pageNum; the placeholders follow the format order, so page 2 for customer 7 fills the
     * first two with 7 and 2.
     */
    @Override
    public String getAction() {
        return String.format(URLConstants.GETQUESTIONLIST, customerId, pageNum, token);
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
        return QuestionResult.class;
    }
}
