/*
 * Carrier for navigation arguments: the caller's Context, target and link strings, club details, a
 * free-form object and a jump-type code.
 */
package com.rennotec.wdfmodule.module.bean;

import android.content.Context;

/**
 * 跳转的参数
 * 
 * 
 */
public class JumpRouteEntity {
	public static final int JUMP_TYPE_NORMAL = 0;
	public static final int JUMP_TYPE_GOD = 1;

	public static final int JUMP_PLAY_LIST = 2;

	public Context context;
	public String target;
	public String link;
	public String clubName;
	public String clubId;
	public String clubLogo;
	public Object object;
	public int jumpType;
	public boolean isFromPush;// 是否是push
}
