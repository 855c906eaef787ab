/*
 * Reports a gold-task event for a logged-in user to the Common.GOLD_TASK endpoint through
 * AsyncDataLoader. The callback calls setCion on the GlobalCache jump listener when the request
 * fails and when a GoldMissionResult arrives. Each display method first returns at once for a null
 * or empty message.
 */
package com.rennotec.wdfmodule.module.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.rennotec.wdfmodule.module.bean.GoldMissionParam;
import com.rennotec.wdfmodule.module.bean.GoldMissionResult;
import com.rennotec.wdfmodule.module.cache.AccountManager;
import com.rennotec.wdfmodule.module.cache.GlobalCache;
import com.rennotec.wdfmodule.module.common.Common;
import com.rennotec.wdfmodule.module.task.AsyncDataLoader;

public class ToastUtil {
	private static Toast mToast = null;
	private static Toast mLongToast = null;
	private static Toast mOpFaiLedToast = null;
	private static Toast mOpSuccessToast = null;

	public static void checkGoldMission(final Context context,String contentId,String taskType,int duration) {
		// Nothing is sent when the context is null or no account is logged in.
		if (context != null) {
			if (AccountManager.getInstance().isLogin()) {
				GoldMissionParam param = new GoldMissionParam();
				param.contentId = contentId;
				param.taskType = taskType;
				// The sign is built from the same contentId and taskType just placed on the param.
				param.setSign(contentId, taskType);
				ICallBackData callBack = new ICallBackData() {
					@Override
					public Context getContext() {
						return context;
					}

					@Override
					public void onRequestError(VolleyError error) {
						// A failed request still calls setCion, just as a successful one does.
						GlobalCache.getInstance().getOnJumpListener().setCion(context);
					}

					@Override
					public void resolveResultData(IResult result) {
						// setCion runs for any GoldMissionResult whatever its retCode; only a "0"
						// code with non-empty data is logged.
						if (result != null && result instanceof GoldMissionResult) {
							GlobalCache.getInstance().getOnJumpListener().setCion(context);
							GoldMissionResult resultData = (GoldMissionResult) result;
							if (resultData != null) {
								if ("0".equals(resultData.retCode)) {
									if (resultData.data != null && !CommUtil.isEmpty(resultData.data)) {
										LogUtil.info("checkGoldMission", "pptv/goldTask/report.do data = " + resultData.data);
									}
								}
							}
						}
					}
				};
				AsyncDataLoader loader = new AsyncDataLoader(callBack,false);
				loader.setHostUrl(Common.GOLD_TASK);
				loader.execute(param);
			}
		}
	}
	
	public static void displayLongToast(String msg) {
		if ((msg == null) || (TextUtils.isEmpty(msg))) {
			return;
		}

	}

	public static void displayToast(int msgId) {
		// The resource id is resolved through the GlobalCache context, so that context must
		// already be set.
		displayToast(GlobalCache.getInstance().getContext().getResources().getString(msgId));
	}

	public static void displayToast(String msg) {
		if ((msg == null) || (TextUtils.isEmpty(msg))) {
			return;
		}

	}

	public static void toast(String info) {
		if ((info == null) || (TextUtils.isEmpty(info))) {
			return;
		}

	}
}
