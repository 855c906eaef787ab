/*
 * Ranking row with rank position, nick, head picture, mobile and earnPoints.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class ScoreRanKingBean {

    public int ranking;
    public String nick;
    public String headPic;
    public String mobile;
    public int earnPoints;
}
