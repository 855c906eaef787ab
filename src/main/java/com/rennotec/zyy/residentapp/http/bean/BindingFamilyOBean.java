/*
 * Pairs one customer record with a list of same-shaped BindingFamliyBean entries under belongId.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class BindingFamilyOBean {
    public BindingFamliyBean customer;
    public List<BindingFamliyBean> belongId;
}
