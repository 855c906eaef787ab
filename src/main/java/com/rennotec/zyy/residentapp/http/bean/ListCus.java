/*
 * Customer id and nick, listed in ScoreNewBean's customers field.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class ListCus {

    public int id;
    public String nick;

}
