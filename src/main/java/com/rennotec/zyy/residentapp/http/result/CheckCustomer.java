/*
 * Response with a private data field whose nested DataBean type is empty.
 */
package com.rennotec.zyy.residentapp.http.result;

public class CheckCustomer  extends BaseResult {
    private DataBean data;

    public class DataBean {
    }
}
