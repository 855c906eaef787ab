/*
 * Collect and report flags for one piece of content, with its type code and id.
 */
package com.rennotec.wdfmodule.module.bean;

public class ShareStatusEntity {
    public boolean isCollect;// 赞
    public boolean isReport;// 已举报
    public int contentType;
    public String contentId;
}
