package com.rennotec.wdfmodule.module.bean;

import java.util.List;

/**
 * 帖子详情对应数据bean
 *
 */
public class PostsDetailData {

    public String id;
    public String title;
    public String content;
    public String createDate;
    public long createDateFormat;// 时间戳（有用的字段）
    public String uuids;
    public String imgs;
    public int imgCount;
    public String remarkTimes;// 评论次数（有可能是null，顾需保护）
    public String clubName;
    public String clubId;
    public String essence;// 是否是精帖：0否，1是 若可能是null做保护
    public String teamId;//球队ID
    public String totalVote; //总票数
    public String voteStatus; // 状态红蓝条：0或null显示，1不显示  若可能是null做保护
    public String memberTotal;
    public String isVote;    //0:没有投票按钮    1：有投票按钮（帖子是红篮条的）
    public String voteType;   //投票状态   0:未开始     1：投票中    2:结束
    public String pariseCount;   //点赞数
    public TagsEntity[] tags;
    public VideoPostEntity videoInfo;
    public ShareEntity share;
    public PostDetailRemarkData remark;
    public String isAdmin = "1";//0不是管理员。1是管理员。默认是1
    public User userInfo;
    public String topFlag;//topFlag 0：不置顶  1置顶

    public List<VoteEntity> voteList;
    public String userVoteFlag; //是否投过票 0没有投过票，1投过票了

    //点赞标识
    public boolean isParise;
    public List<PraiseUserEntity> pariseList;
    //收藏标识
    public boolean isCollect;

}
