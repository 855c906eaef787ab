/*
 * Sorts CodeImageEntity items into two public lists, isHaveList and notHaveList.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.entity.CodeImageEntity;

import java.util.List;

public class CodeImageBean {
  public   List<CodeImageEntity> isHaveList;
   public List<CodeImageEntity> notHaveList;
}
