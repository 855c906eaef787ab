/*
 * Serializable detail row nested in ReBackBeanFra; weight is a string, while getScore, isdelete,
 * statue and restore are ints.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.io.Serializable;

public class ReBackDetail implements Serializable{
    public int id;
    public String title;
    public int sourceId;
    public String weight;
    public int getScore;
    public int type;
    public int isdelete;
    public int statue;
    public int restore;

}
