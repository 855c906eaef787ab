/*
 * Pairs a serialNumber with an iccId, both held as strings.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class GetUserCarBean {
    public String serialNumber;
    public String iccId;
}
