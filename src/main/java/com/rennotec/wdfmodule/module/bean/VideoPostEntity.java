package com.rennotec.wdfmodule.module.bean;

import java.io.Serializable;

/**
 * 帖子对应的视频信息
 *
 */
public class VideoPostEntity implements Serializable {

    public String videoId; // 视频ID
    public String videoImg; // 视频视角图片路径
    public String videoHight; // 视频高度
    public String videoWidth; // 视频宽度
    public String videoTime; // 视频时长
    public int videoStatus;// 视频状态 ,1是正常,4是录播视频未处理,-1是视频转码失败

}
