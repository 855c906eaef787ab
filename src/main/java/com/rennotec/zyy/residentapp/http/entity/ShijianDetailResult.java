/*
 * Response type adding a ShijianDetailR payload to the BaseResult fields.
 */
package com.rennotec.zyy.residentapp.http.entity;

import com.rennotec.zyy.residentapp.http.result.BaseResult;

/**
 * 作用: 事件详情
 */

public class ShijianDetailResult extends BaseResult {
    public ShijianDetailR data;
}
