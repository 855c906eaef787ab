/*
 * Measures and clears the app's internal and external cache folders. Both walk the folder tree
 * recursively: getFolderSize adds up file lengths and deleteDir empties folders from the bottom
 * up. getFormatSize turns the byte total into a string with two decimals in KB, MB or GB.
 */
package com.rennotec.zyy.residentapp.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        // A null folder, such as a missing external cache, or a plain file lists as null and is
        // skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete removes a folder only when it is empty. The
            // two cache folders themselves are kept.
            deleteDir(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            // A plain file counts its own length, and a null folder counts 0.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes reads 0K.
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // For example, 1536 bytes is 1.5 KB and is shown as 1.50KB.
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        // 1.5 GB or more is shown in GB, for example 1.50GB.
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
