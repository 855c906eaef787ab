/*
 * Builds an InputFilter that lets an edit through only when the inserted text fully matches regex.
 * Otherwise it drops the edit and shows tip as a short toast.
 */
package com.rennotec.zyy.residentapp.tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入过滤: 不符合规则的字符不输入并提示
 */
public class FilterUtil {

    public static InputFilter getInputFilter(final Context context, final String tip, String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence input = source.subSequence(start, end);
                // Deletions insert empty text and pass. The whole inserted run is tested, so with
                // [0-9]* pasting 12a inserts nothing. Returning null keeps the input as typed.
                if (TextUtils.isEmpty(input) || pattern.matcher(input).matches()) {
                    return null;
                }
                ToastU.showShort(context, tip);
                return "";
            }
        };
    }
}
