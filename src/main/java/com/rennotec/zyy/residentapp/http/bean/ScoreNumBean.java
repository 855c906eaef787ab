/*
 * A count held as a string alongside an int score.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class ScoreNumBean {
    public String count;
    public int score;
}
