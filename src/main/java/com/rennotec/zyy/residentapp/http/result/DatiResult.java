/*
 * Response whose data holds a single String field named url.
 */
package com.rennotec.zyy.residentapp.http.result;

public class DatiResult extends BaseResult {
    public DataData data;
    public class DataData{
        public String url;
    }
}
