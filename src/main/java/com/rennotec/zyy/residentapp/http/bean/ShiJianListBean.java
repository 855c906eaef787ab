/*
 * Wraps a list of ShiJianListEntiy items.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.ShiJianListEntiy;

import java.util.List;

public class ShiJianListBean {
    public List<ShiJianListEntiy> list;
}
