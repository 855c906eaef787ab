/*
 * Reports a praise action on a content item through StatisticsUtilTwo.OnMDCustom under event code
 * "10000001". The constructor stores the type, id, isRm, avm and a Context, and invoke() maps the
 * type to a page path. The private helper sends that path together with the isRm and avm values.
 */
package com.rennotec.wdfmodule.module.datacollection;

import android.content.Context;
import android.text.TextUtils;

public class OnMdCustomePraise {

    public String mContentType;
    public String mContentId;
    public Context context;
    public String isRm;
    public String avm;

    public OnMdCustomePraise(String mContentType, String mContentId, String isRm, String avm, Context context) {
        this.mContentType = mContentType;
        this.mContentId = mContentId;
        this.context = context;
        this.isRm = isRm;
        this.avm = avm;
    }

    /**
     * Builds the extra string "isRm=<isRm>#@#amv=<avm>", with an empty or null part left blank.
     * For example, an empty isRm and avm "2" give "isRm=#@#amv=2".
     */
    private void OnMdCustomModel(String contentName, Context mcontext) {
        if (TextUtils.isEmpty(isRm)) {
            if (TextUtils.isEmpty(avm)) {
                StatisticsUtilTwo.OnMDCustom("10000001", contentName, "isRm=" + "#@#" + "amv=", mcontext);
            } else {
                StatisticsUtilTwo.OnMDCustom("10000001", contentName, "isRm=" + "#@#" + "amv=" + avm, mcontext);
            }
        } else {
            if (TextUtils.isEmpty(avm)) {
                StatisticsUtilTwo.OnMDCustom("10000001", contentName, "isRm=" + isRm + "#@#" + "amv=", mcontext);
            } else {
                StatisticsUtilTwo.OnMDCustom("10000001", contentName, "isRm=" + isRm + "#@#" + "amv=" + avm, mcontext);
            }
        }
    }

    /**
     * Checks the seven type codes "3", "4", "5", "10", "1", "8" and "2". Any other value, null
     * included, sends no event. For example, type "2" with id "9" yields "资讯模块-资讯详情页-图集详情页-9".
     */
    public void invoke() {
        if ("3".equals(mContentType)) {
            OnMdCustomModel("资讯模块" + "-" + "资讯详情页" + "-" + "点播详情页" + "-" + mContentId, context);

        } else if ("4".equals(mContentType)) {
            OnMdCustomModel("资讯模块" + "-" + "视频详情页" + "-" + "点播视频页" + "-" + mContentId, context);
        } else if ("5".equals(mContentType)) {
            OnMdCustomModel("资讯模块" + "-" + "视频详情页" + "-" + "合集视频页" + "-" + mContentId, context);

        } else if ("10".equals(mContentType)) {
            OnMdCustomModel("资讯模块" + "-" + "资讯详情页" + "-" + "短视频资讯详情页" + "-" + mContentId, context);
        } else if ("1".equals(mContentType)) {
            OnMdCustomModel("资讯模块" + "-" + "资讯详情页" + "-" + "图文详情页" + "-" + mContentId, context);
        } else if ("8".equals(mContentType)) {
            OnMdCustomModel("资讯模块" + "-" + "资讯详情页" + "-" + "日报详情页" + "-" + mContentId, context);
        } else if ("2".equals(mContentType)) {
            OnMdCustomModel("资讯模块" + "-" + "资讯详情页" + "-" + "图集详情页" + "-" + mContentId, context);
        }
    }
}
