/*
 * Builds image URLs that carry a format query parameter. formatImgUrl decides whether and how to
 * append the parameter. dealParams picks a larger size string on screens with density 3 or more
 * and adds a .webp suffix for anything that is not a GIF.
 */
package com.rennotec.zyy.residentapp.tools;

import android.content.Context;
import android.text.TextUtils;

public class FormatUtil {

    /**
     * Returns the format value to append. Only the listed exact strings are replaced; any other
     * param passes through unchanged apart from the suffix.
     */
    private static String dealParams(Context context, String url, String param) {
        float density = DimenUtils.getDensity(context);
        // Below density 3 no mapping happens. For example, "200w_1l" stays "200w_1l" at density 2
        // but becomes "300w_1l" at density 3.
        if (density >= 3) {
            if (param.equals("200w_1l")) {
                param = "300w_1l";
            } else if (param.equals("750w_1l")) {
                param = "1125w_1l";
            } else if (param.equals("190w_142h_1e_1c")) {
                param = "285w_213h_1e_1c";
            } else if (param.equals("702w_360h_1e_1c")) {
                param = "1053w_480h_1e_1c";
            } else if (param.equals("226w_170h_1e_1c")) {
                param = "339w_255h_1e_1c";
            } else if (param.equals("265w_180h_1e_1c")) {
                param = "398w_270h_1e_1c";
            } else if (param.equals("130w_1l")) {
                param = "195w_1l";
            } else if (param.equals("702w_394h_1e_1c")) {
                param = "1053w_591h_1e_1c";
            } else if (param.equals("345w_290h_1e_1c")) {
                param = "518w_435h_1e_1c";
            } else if (param.equals("226w_1l")) {
                param = "339w_1l";
            } else if (param.equals("694w_1l")) {
                param = "1041w_1l";
            } else if (param.equals("265w_1l")) {
                param = "398w_1l";
            } else if (param.equals("345w_1l")) {
                param = "518w_1l";
            }

        }
        // The GIF test checks the whole URL as a substring, so a ".gif" anywhere in it suppresses
        // the webp suffix.
        return url.contains(".gif") ? param : param + ".webp";
    }


    /**
     * 增加图片后缀参数
     *
     * @param context  context
     * @param url      原始链接
     * @param timeSpan 图片尺寸格式参数
     * @return 新地址
     */
    public static String formatImgUrl(Context context, String url, String timeSpan) {
        // Null or empty URLs are returned as they are, with no parameter added.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // "?" decides the separator, "&" when a query already exists and "?" otherwise. The
        // "format" guard applies only when a query exists, and it matches that substring anywhere
        // in the URL, path included.
        if (url.contains("?")) {
            if (url.contains("format")) {
                return url;
            } else {
                timeSpan = dealParams(context, url, timeSpan);
                url += "&format=" + timeSpan;
            }
        } else {
            timeSpan = dealParams(context, url, timeSpan);
            url += "?format=" + timeSpan;
        }


        return url;

    }


}
