/*
 * Describes the GET request for the home page exchange goods. getAction puts the customer id and
 * token into the query string after the host, and the reply is parsed as GoodsListResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.GoodsListResult;

/**
 * 首页兑换商品
 */
public class GoodsListParams extends JGetParams {
    @JsonIgnore
    public String customerId;
    @JsonIgnore
    public String token;

    public GoodsListParams(String customerId, String token) {
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getHost() {
        return "http://resident-service.example/crra/";
    }

    @Override
    public String getAction() {
        // The values are formatted in as they are, without URL encoding. A null field shows up as
        // the text null.
        return String.format("appProductsExchange/homeGoodsList?customerId=%s&token=%s", customerId, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GoodsListResult.class;
    }
}
