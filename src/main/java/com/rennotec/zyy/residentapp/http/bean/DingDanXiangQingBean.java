/*
 * Wrapper that holds one DingDanXiangQingEntiy under the field name order.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.DingDanXiangQingEntiy;

public class DingDanXiangQingBean {

    public DingDanXiangQingEntiy order;
}
