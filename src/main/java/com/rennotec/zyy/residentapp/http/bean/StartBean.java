/*
 * Groups StartDemo entries under one time string.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class StartBean {
    public String time;
    public List<StartDemo> details;
}
