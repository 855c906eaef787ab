/*
 * Member record with id, nick, mobile, typeId and head picture URL, used by BindingFamilyOBean.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class BindingFamliyBean {
    public int id;
    public String nick;
    public String mobile;
    public int typeId;
    public String headPic;
}
