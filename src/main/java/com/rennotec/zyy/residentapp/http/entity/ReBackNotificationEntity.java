/*
 * Notification record: content, res_name, address, order state name, creation and goTime strings,
 * id and cLookUp.
 */
package com.rennotec.zyy.residentapp.http.entity;

public class ReBackNotificationEntity {
   public String content;
   public int cLookUp;
   public String res_name;
   public String address;
   public String orderStateName;
   public String create_time;
   public int id;
   public String goTime;
}
