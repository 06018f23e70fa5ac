/*
 * Walks the app's internal and external cache folders. getTotalCacheSize adds up the lengths of
 * every file under both folders and formats the total. clearAllCache deletes everything beneath
 * the two folders but keeps the folders themselves. A null or missing folder counts as zero bytes
 * and is skipped.
 */
package com.talteto.socialapp.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its size ("0K", "12.50KB", "1.20MB" ...) and clearing it (the internal and the
 * external cache folders).
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        size += folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Units step by 1024: 1536 bytes is 1.5 KB, shown as "1.50KB", and 3,145,728 bytes is 3072 KB,
     * shown as "3.00MB". Anything under 1024 bytes gives "0K", and Locale.US keeps the decimal
     * separator a dot.
     */
    static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // The children are emptied first because File.delete fails on a folder that still has
            // contents.
            child.delete();
        }
    }
}
