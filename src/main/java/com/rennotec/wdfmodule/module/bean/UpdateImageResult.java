/*
 * Reply of an image update: return code, message and a string payload.
 */
package com.rennotec.wdfmodule.module.bean;

public class UpdateImageResult {
	public String retCode;
	public String retMsg;
	public String data;
}
