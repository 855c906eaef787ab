/*
 * Wraps a list of ReBackNotificationEntity items for a notification listing.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.ReBackNotificationEntity;

import java.util.List;

public class ReBackNotificationBean {

    public List<ReBackNotificationEntity> list;

}
