/*
 * Payload of the collection-status query; flag holds the state as a string code.
 */
package com.rennotec.wdfmodule.module.bean;

public class CollectStatusResult {
   public String flag; //0：未收藏  1：已收藏
}
