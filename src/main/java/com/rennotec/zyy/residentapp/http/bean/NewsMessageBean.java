/*
 * Message entry that extends NewsMessageResult; type is a string, and context and content are
 * separate fields.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.result.NewsMessageResult;

public class NewsMessageBean extends NewsMessageResult {
    public int id;
    public String type;
    public String context;
    public String time;
    public String title;
    public String content;
}
