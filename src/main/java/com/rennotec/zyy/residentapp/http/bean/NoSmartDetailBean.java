package com.rennotec.zyy.residentapp.http.bean;

public class NoSmartDetailBean {
    public int id;
    public int customerId;//用户ID
    public String userName;//用户名称
    public int userId;//用户id
    public String createTime;//投递时间
    public int garbageType;//垃圾类型
    public int stars;//智能推荐星级
    public int score;//积分
    public int unitId;//小区id
    public int orgId;//公司组织id
    public String gtypetitle;//标题
    /**
     * Typed Object, so callers check the runtime type before using the value.
     */
    public Object appTime;//领取时间
    public String imgUrl;//图片地址

}
