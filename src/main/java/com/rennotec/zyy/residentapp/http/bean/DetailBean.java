/*
 * Order detail record that mixes a numeric order_state and total_money with text names, times and
 * image data.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class DetailBean {
    public int id;
    public String userName;
    public String mobile;
    public int total_money;
    public String orderStateName;
    public String content;
    public String res_name;
    public String remark;
    public int order_state;
    public String address;
    public String create_time;
    public String reserveremark;
    /**
     * Image data appears in four fields: imgListUrl and imgList as lists, and imgUrls and imgUrl
     * as single strings.
     */
    public List<String> imgListUrl;
    public String refuseName;
    public String resTypeName;
    public String nick;
    public List<String> imgList;
    public String imgUrls;
    public String imgUrl;
    public String restore;
    public String goTime;
    public String areaName;
}
