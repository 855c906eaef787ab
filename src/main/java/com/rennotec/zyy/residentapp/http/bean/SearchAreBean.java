/*
 * Search hit with id, detailed_address and unit_name.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class SearchAreBean {

    public int id;
    public String detailed_address;
    public String unit_name;
}
