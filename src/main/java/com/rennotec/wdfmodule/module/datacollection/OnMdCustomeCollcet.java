/*
 * Reports a view of a content item to StatisticsUtilTwo.OnMDCustom under event code "10000004".
 * The constructor stores the content type, id, isRm, avm and a Context. invoke() turns the type
 * into a hyphen-joined page path ending in the id. The private helper then adds an extra string
 * that carries isRm and avm. A type with no matching branch reports nothing.
 */
package com.rennotec.wdfmodule.module.datacollection;

import android.content.Context;
import android.text.TextUtils;

public class OnMdCustomeCollcet {

    public String mContentType;
    public String mContentId;
    public Context context;
    public String isRm;
    public String avm;

    public OnMdCustomeCollcet(String mContentType, String mContentId, String isRm, String avm, Context context) {
        this.mContentType = mContentType;
        this.mContentId = mContentId;
        this.context = context;
        this.isRm = isRm;
        this.avm = avm;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a missing value is left blank instead of being
     * written as "null". For example, isRm "1" with a null avm gives "isRm=1#@#amv=".
     */
    private void OnMdCustomeModel(String contentName, Context mcontext) {
        if (TextUtils.isEmpty(isRm)) {
            if (TextUtils.isEmpty(avm)) {
                StatisticsUtilTwo.OnMDCustom("10000004", contentName, "isRm=" + "#@#" + "amv=", mcontext);
            } else {
                StatisticsUtilTwo.OnMDCustom("10000004", contentName, "isRm=" + "#@#" + "amv=" + avm, mcontext);
            }
        } else {
            if (TextUtils.isEmpty(avm)) {
                StatisticsUtilTwo.OnMDCustom("10000004", contentName, "isRm=" + isRm + "#@#" + "amv=", mcontext);
            } else {
                StatisticsUtilTwo.OnMDCustom("10000004", contentName, "isRm=" + isRm + "#@#" + "amv=" + avm, mcontext);
            }
        }
    }

    /**
     * Comparing on the literal means a null mContentType matches no branch and throws nothing. For
     * example, type "4" with id "123" reports "资讯模块-视频详情页-点播视频页-123".
     */
    public void invoke() {
        // 点播详情页
        if ("3".equals(mContentType)) {
            OnMdCustomeModel("资讯模块" + "-" + "资讯详情页" + "-" + "点播详情页" + "-" + mContentId, context);
            // 点播视频页
        } else if ("4".equals(mContentType)) {
            OnMdCustomeModel("资讯模块" + "-" + "视频详情页" + "-" + "点播视频页" + "-" + mContentId, context);
            // 合集视频页
        } else if ("5".equals(mContentType)) {
            OnMdCustomeModel("资讯模块" + "-" + "视频详情页" + "-" + "合集视频页" + "-" + mContentId, context);
            // 短视频详情页
        } else if ("10".equals(mContentType)) {
            OnMdCustomeModel("资讯模块" + "-" + "资讯详情页" + "-" + "短视频资讯详情页" + "-" + mContentId, context);
            // 图文新闻详情
        } else if ("1".equals(mContentType)) {
            OnMdCustomeModel("资讯模块" + "-" + "资讯详情页" + "-" + "图文详情页" + "-" + mContentId, context);
            // 日报
        } else if ("8".equals(mContentType)) {
            OnMdCustomeModel("资讯模块" + "-" + "资讯详情页" + "-" + "日报详情页" + "-" + mContentId, context);
            // 图集详情页
        } else if ("2".equals(mContentType)) {
            OnMdCustomeModel("资讯模块" + "-" + "资讯详情页" + "-" + "图集详情页" + "-" + mContentId, context);
        }
    }
}
