/*
 * One event report: ids for the record, unit and customer, a string userId, title, content,
 * subTime and dwTime strings, status, reportStatus, result text and a list of image addresses.
 */
package com.rennotec.zyy.residentapp.http.entity;

import java.util.List;

public class ShiJianListEntiy {

    public int id;
    public String userId;
    public String title;
    public String content;
    public String subTime;
    public String dwTime;
    public int status;
    public String result;
    public int unitId;
    public int customerId;
    public String userName;
    public List<String> imgUrlList;
    public int reportStatus;

}
