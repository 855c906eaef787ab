/*
 * Validates phone numbers and passwords for forms. Each check shows a short toast describing the
 * first rule that fails and returns false; it returns true only when every rule passes.
 */
package com.rennotec.zyy.residentapp.tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *@ event  验证手机号和密码等格式工具
 **/

public class IsMobileNum {


    /**
     * 验证手机号
     */
    public static boolean isMobileNO(Context context, String mobile, String key) {
        if (TextUtils.isEmpty(mobile)) {
            ToastU.showShort(context,"手机号不能为空");
            return false;
        } else {
            // key is the caller's label for the field and is used only to build this length
            // message.
            String divide = key + "必须为11位数";
            // Length is checked before the pattern, so an input of the wrong length gets the
            // length message rather than the format one.
            if (mobile.length() != 11) {
                ToastU.showShort(context,divide);
                return false;
            }
            // Every branch must be followed by exactly eight digits. For example, "13812345678"
            // matches 13[0-9] with "8" and then "12345678".
            Pattern p = Pattern.compile("^((13[0-9])|(14[00|10|40|5|6|7|8|9])|(15([0-9]))|"
                    + "(16[2|5|6|7])|(17([0-8]))|(1740([0-12]))|(18[0-9])|(19([0-9])))\\d{8}$");
            Matcher m = p.matcher(mobile);
            if (!m.matches()) {
                ToastU.showShort(context,"请填入正确的手机号");
                return false;
            }
            return true;
        }
    }

    /**
     * 验证密码，长度为6-16位时返回true
     */
    public static boolean isPassWordNO(Context context, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastU.showShort(context,"密码不能为空");
            return false;
        } else {
            // The bounds are inclusive: lengths 6 and 16 pass, while 5 and 17 fail.
            if (pwd.length() > 16 || pwd.length() < 6) {
                ToastU.showShort(context,"密码长度为6-16位");
                return false;
            } else {
                return true;
            }
        }
    }
}
