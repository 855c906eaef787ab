/*
 * Wraps the list of CommunityNotificationEntity items for a community notice listing.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.CommunityNotificationEntity;

import java.util.List;

public class CommunityNotificationBean {

    public List<CommunityNotificationEntity> list;
}
