/*
 * Record that holds score as a string but weight and cityStatus as ints, with imgurl as a list of
 * image URLs.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class SweepBean {
    public String userName;
    public String company;
    public String classification;
    public String score;
    public String statusName;
    public int cityStatus;
    public String sweepName;
    public String gtypetitle;
    public String courtyard;
    public String time;
    public int weight;
    public List<String> imgurl;
}
