/*
 * Wraps a list of SysNotificationEntity items.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.SysNotificationEntity;

import java.util.List;

public class SystemNotificationBean {

    public List<SysNotificationEntity> list;
}
