package com.rennotec.wdfmodule.module.bean;

/**
 * 赛程图集详情
 * 
 * 
 */
public class PictDetailEntity {

	public String describe; // 描述
	public String img; // 图片地址

}
