/*
 * Plain field holder with two ints and four strings, used as ScoreNewListResult's list element.
 */
package com.rennotec.zyy.residentapp.http.result;

public class ScoreNewListData {

    public int sourceId;
    public int getScore;
    public String name;
    public String date;
    public String title;
    public String weight;
}
