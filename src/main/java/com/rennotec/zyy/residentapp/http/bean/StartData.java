/*
 * A string count plus a list of time-grouped StartBean entries.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class StartData {
    public String count;
    public List<StartBean> list;
}
