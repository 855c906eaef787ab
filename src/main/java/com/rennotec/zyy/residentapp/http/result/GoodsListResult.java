/*
 * Response whose data is a List of GoodsListBean entries.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.GoodsListBean;

import java.util.List;

public class GoodsListResult extends BaseResult {
   public List<GoodsListBean> data;
}
