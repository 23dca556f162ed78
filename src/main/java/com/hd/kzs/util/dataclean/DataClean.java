/*
 * Sums and deletes the files under the app's internal cache directory and, when external storage
 * is mounted, its external cache directory. getTotalCacheSize walks both trees recursively and
 * formats the byte total as a short KB/MB/GB string. clearAllCache empties the same two trees.
 */
package com.hd.kzs.util.dataclean;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存大小计算与清除（内部缓存和外部缓存目录）
 */
public class DataClean {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // External storage is included only when mounted; otherwise only the internal cache is
        // counted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        // A null or non-directory argument is skipped, which also covers a missing external cache
        // directory.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because java.io.File.delete removes only empty
            // directories.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            // The delete result is not checked, so any file that cannot be removed is left in
            // place without an error.
            child.delete();
        }
    }

    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null) {
            return 0;
        }
        // listFiles returns null for a non-directory or on an I/O error; such entries count as 0
        // bytes.
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                // Subdirectories add their own recursive totals; only plain files add their
                // length.
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 格式化大小，如 0KB、1.25MB
     */
    private static String getFormatSize(double size) {
        // Sizes under 1024 bytes show as "0KB". For example, 1536 bytes is 1.5 KB and formats as
        // "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Values are rounded half-up to two decimals, so 1234 bytes (about 1.2051 KB) gives
            // "1.21KB".
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        // Anything of 1024 MB or more is shown in GB.
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
