/*
 * Extends BaseResult with a data field holding a ShiJianListBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ShiJianListBean;

public class ShiJianListResult extends BaseResult {
    public ShiJianListBean data;
}
