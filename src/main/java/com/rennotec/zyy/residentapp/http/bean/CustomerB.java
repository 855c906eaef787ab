/*
 * Minimal customer reference that holds only org_id and unitId.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class CustomerB {

    public int org_id;
    public int unitId;

}
