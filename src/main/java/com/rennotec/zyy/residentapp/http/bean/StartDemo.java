/*
 * Entry with an int id, a title, and stars held as a string.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class StartDemo {
    public int id;
    public String stars;
    public String title;
}
