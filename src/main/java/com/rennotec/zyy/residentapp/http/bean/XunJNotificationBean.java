/*
 * Wraps a list of XunJNotificationEntity items.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.XunJNotificationEntity;

import java.util.List;

public class XunJNotificationBean {

    public List<XunJNotificationEntity> list;
}
