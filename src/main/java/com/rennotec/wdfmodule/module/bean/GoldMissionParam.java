/*
 * GET request parameters for uploading a completed gold task; the request framework sends them to
 * the action path and parses the reply into GoldMissionResult.
 */
package com.rennotec.wdfmodule.module.bean;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.utils.MD5Util;

public class GoldMissionParam extends JGetParams  {
    /* 1购买产品  2项目评价  3楼盘点评  4贴子回复  5房产发贴 6分享  7贴子点赞  8签到 */
    public String taskType;
    public String contentId;//文章id或者商品id
    public String sign;

    @Override
    public String getAction() {
        return "/smsp-web/goldTask/upload.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GoldMissionResult.class;
    }

    /**
     * Call before sending: joins id and type as "id_type", e.g. "42_8", appends a fixed suffix,
     * and stores the MD5Util.MD5_32 result in sign.
     */
    public void setSign(String id,String type){
        String sign_param = id + "_" + type;
        this.sign = MD5Util.MD5_32(sign_param + "YOUR_SIGN_SALT");
    }

}
