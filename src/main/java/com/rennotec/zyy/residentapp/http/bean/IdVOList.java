/*
 * A title with a string id; ScoreNewBean holds a list of these.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class IdVOList {

    public String title;
    public String id;

}
