/*
 * Extends BaseResult with a data field holding a SearchAreData payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.SearchAreData;

public class SearchAreResult extends BaseResult {
    public SearchAreData data;
}
