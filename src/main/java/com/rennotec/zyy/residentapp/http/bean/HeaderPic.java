/*
 * Header picture URL and user name; the fields are public, so the getters and setters are only one
 * of two ways to reach the same values.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class HeaderPic {
    public String headerPic;
    public String userName;

    public String getHeaderPic() {
        return headerPic;
    }

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
