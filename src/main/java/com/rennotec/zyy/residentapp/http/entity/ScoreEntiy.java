/*
 * Score entry that adds a time string and a details list; the list starts empty, not null, until
 * replaced.
 */
package com.rennotec.zyy.residentapp.http.entity;

import com.rennotec.zyy.residentapp.http.bean.ScoreBean;

import java.util.ArrayList;
import java.util.List;

public class ScoreEntiy extends ScoreBean {

    public String time;
    public List<ScoreEntiyTwo> details= new ArrayList<>();
}
