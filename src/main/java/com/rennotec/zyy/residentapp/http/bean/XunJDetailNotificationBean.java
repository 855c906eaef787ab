/*
 * Notice detail that joins a reported case with its check result: reasons, checker names, time and
 * images.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class XunJDetailNotificationBean {

    public int id;
    public String title;
    public String content;
    public String time;
    public String reasonName;
    public String reason;
    public int score;
    public String gtypetitle;
    public String inspectTime;
    public String aiImgUrl;
    public int cLookUp;


    public int checkReasonStatus;


    public String checkTime;
    /**
     * checkStatus is a string here, unlike the int checkStatus in AppLogCastCalculate, while
     * checkReasonStatus is an int.
     */
    public String checkStatus;

    public String reportReason;
    public String checkReason;
    public String checkNick;
    public String checkPeople;
    public List<String> imgList;
    public int weight;

}
