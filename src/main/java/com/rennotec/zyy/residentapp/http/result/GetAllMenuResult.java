/*
 * Response whose data is an AllMenuData wrapping the MenuAllBean list.
 */
package com.rennotec.zyy.residentapp.http.result;

public class GetAllMenuResult extends BaseResult {
    public AllMenuData data;
}
