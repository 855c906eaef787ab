/*
 * A count plus a list of time-grouped ReBackBeanFra entries.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class ReBackData {
    public int count;
    public List<ReBackBeanFra> list;
}
