/*
 * Holds one record: contact data (nick, mobile, address), res_name, two remarks, order state with
 * its display name, refusal and restore codes, look-up ints, time strings, money, ids and images.
 * Both a single imgUrl and an imgList are carried side by side; there is no logic.
 */
package com.rennotec.zyy.residentapp.http.entity;

import java.util.List;

public class ReBackEntity {
    public String remark;
    public String reserveremark;
    public String res_name;
    public String address;
    public String mobile;
    public String create_time;
    public int id;
    public String imgUrl;
    public int userId;

    public int order_state;
    public String goTime;
    public String nick;
    public int customer_id;
    public int total_money;
    public String orderStateName;
    public String refuseName;
    public int refuse;
    public int restore;
    public int look_up;

    public int cLookUp;
    public List<String> imgList;
}
