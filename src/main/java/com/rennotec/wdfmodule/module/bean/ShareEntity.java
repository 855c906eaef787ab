package com.rennotec.wdfmodule.module.bean;

import java.io.Serializable;

/**
 * 分享实体
 *
 */
public class ShareEntity implements Serializable{
	public String url;				//分享到qq所需的url
	public String picPath;			//分享到qq所需的本地图片路径
	public String title;	 		//分享到qq所需的title
	public String content;			//分享的简要描述
	public String icon;             //图片地址 qq分享微信用
	public byte[] imgsBytes;		//分享到微信的图片
	public boolean isShowComplain;//是否要显示“投诉”按钮
}
