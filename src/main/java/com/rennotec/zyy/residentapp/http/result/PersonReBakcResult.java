/*
 * Response whose data is a PersonReBakcData, which itself wraps a SweepBean.
 */
package com.rennotec.zyy.residentapp.http.result;

public class PersonReBakcResult extends BaseResult {
    public PersonReBakcData data;
}
