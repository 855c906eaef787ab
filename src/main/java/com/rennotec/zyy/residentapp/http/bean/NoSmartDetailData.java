/*
 * Wraps one NoSmartDetailBean under the field nonIntelligence.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class NoSmartDetailData {

    public NoSmartDetailBean nonIntelligence;
}
