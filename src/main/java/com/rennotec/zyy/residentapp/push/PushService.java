/*
 * Subclasses the JPush JCommonService without adding or overriding anything, so all behaviour is
 * inherited.
 */
package com.rennotec.zyy.residentapp.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
