package com.rennotec.wdfmodule.module.bean;

/**
 * 状态红篮条
 *
 */
public class VoteEntity extends BaseEntity{

    public String content; //投票结果
    public String index; //投票Id
    public String status; //是否现投的
    public String proportion; //比例

}
