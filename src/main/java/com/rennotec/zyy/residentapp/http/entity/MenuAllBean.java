/*
 * One menu group: id, title and icon, plus the MenuBean entries listed under it.
 */
package com.rennotec.zyy.residentapp.http.entity;

import com.rennotec.zyy.residentapp.http.bean.MenuBean;

import java.util.List;

public class MenuAllBean {
    public int id;
    public String title;
    public String icon;
    public List<MenuBean> sysCusMenuVOList;
}
