/*
 * List of ListBean that starts as an empty ArrayList, not null.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.ArrayList;
import java.util.List;

public class FuJingDuiHuanDaiBean {
    public List<ListBean> list = new ArrayList<>();
}
