/*
 * Null-safe helpers: isEmpty treats a null list as empty, and isNumeric needs one or more ASCII
 * digits only, so "" and "-1" are false.
 */
package com.rennotec.wdfmodule.module.utils;

import java.util.List;

public class CommUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
