/*
 * One device with its org and unit ids and names, plus its deviceInNoVOList of RubblishBean
 * entries.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class GetRubblishData {
    public String orgName;
    public String unitName;
    public int orgId;
    public int unitId;
    public String deviceName;
    public int deviceId;
    public List<RubblishBean> deviceInNoVOList;
}
