/*
 * Measures and empties the app's cache folders. getTotalCacheSize sums file lengths under the
 * internal cache directory, and the external one when it exists, through a recursive walk, then
 * formats the total as megabytes. clearAllCache walks the same two directories and deletes their
 * contents depth first.
 */
package com.thl.commonframe.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小统计与清理
 * <p/>
 * Covers the app's internal cache directory and, when present, its external one.
 */
public class CacheDataUtils {

    /**
     * 缓存大小，单位M，不带单位，如 "0.12"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            size += getFolderSize(externalCacheDir);
        }
        // Bytes become megabytes with two decimals, and Locale.US keeps a dot as the separator:
        // 1572864 bytes gives "1.50".
        return String.format(Locale.US, "%.2f", size / 1024.0 / 1024.0);
    }

    /**
     * 清除缓存目录下的全部内容，目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            deleteContents(externalCacheDir);
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the path is not a readable directory or on an I/O error, and
        // that case counts as zero bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null directory or a failed listing ends this branch of the walk quietly.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder's children are removed first because File.delete cannot remove a directory
            // that still has entries.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
