/*
 * Wraps a list of NewsEntity items.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.NewsEntity;

import java.util.List;

public class NewsBean {
    public List<NewsEntity> list;
}
