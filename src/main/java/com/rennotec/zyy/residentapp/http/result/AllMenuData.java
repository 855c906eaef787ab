/*
 * Holds the menu entries as a list of MenuAllBean under sysCusMenuVOList.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.entity.MenuAllBean;

import java.util.List;

public class AllMenuData {
    public List<MenuAllBean> sysCusMenuVOList;
}
