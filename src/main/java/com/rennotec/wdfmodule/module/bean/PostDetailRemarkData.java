/*
 * One page of post remarks, with its page number, page size and query time.
 */
package com.rennotec.wdfmodule.module.bean;

import java.util.List;

/**
 * 帖子评论对应数据bean
 *
 */
public class PostDetailRemarkData {

    public List<RemarkEntity> list;
    public int pageNo;
    public int pageSize;
    public String queryTime;
}
