/*
 * Publish outcome: the remark's id, the updated remark count, the stored remark and the list of
 * risky words found.
 */
package com.rennotec.wdfmodule.module.bean;

import java.util.List;

/**
 * 帖子评论敏感词信息
 *
 */
public class RemarkRiskEntity {

    public String id;
    public long remarkCount;
    public RemarkEntity remarkInfo;
    public List<SensitiveWordEntity> riskList;
}
