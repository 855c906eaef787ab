/*
 * Holds MessageTestEntity items under the field name logwarn.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.MessageTestEntity;

import java.util.List;

public class MessageTestBean {

    public List<MessageTestEntity> logwarn;
}
