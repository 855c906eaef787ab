/*
 * Check outcome as an int status, with reason, user, time and report reason text.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class AppLogCastCalculate {
    public int checkStatus;
    public String checkReason;
    public String userName;
    public String checkTime;
    public String reportReason;
}
