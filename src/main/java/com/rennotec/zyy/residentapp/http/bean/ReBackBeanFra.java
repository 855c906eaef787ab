/*
 * Groups ReBackDetail entries under one time string.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class ReBackBeanFra {
    public String time;
    public List<ReBackDetail> details;
}
