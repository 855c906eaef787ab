/*
 * Serializable gold-task item pairing a task name with its gold amount.
 */
package com.rennotec.wdfmodule.module.bean;

import java.io.Serializable;

/**
 * 金币任务Bean
 * 
 * 
 */
public class GoldMissionEntity implements Serializable{

	public String taskName;
	public int gold;
	
}
