/*
 * Wraps one CustomerBean under the field name customer.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class EditAddressBean {

    public CustomerBean customer;

}
