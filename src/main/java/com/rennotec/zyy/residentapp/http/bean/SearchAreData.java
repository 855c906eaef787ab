/*
 * Wraps a list of SearchAreBean hits.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class SearchAreData {
    public List<SearchAreBean> list;
}
