/*
 * Measures and clears the contents of the app's internal and external cache folders, and copies
 * streams. getTotalCacheSize and clearAllCache both walk the two folders that cacheDirs returns.
 * sizeOf sums file lengths recursively. delete recurses depth-first and empties a folder before
 * removing it. The two cache roots themselves are kept.
 */
package com.fenrilio.helper.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's caches (internal and external cache folders), and stream copying.
 */
public class UtilData {

    public static String getTotalCacheSize(Context context) {
        double size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        String[] units = {"K", "MB", "GB", "TB"};
        // Bytes become kilobytes first, and anything under 1 KB reports "0K".
        size /= 1024;
        if (size < 1) {
            return "0K";
        }
        int unit = 0;
        // Example: 3,670,016 bytes is 3584 K, which is at least 1024, so it becomes 3.5 in unit
        // "MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Rounds to two decimals, then drops trailing zeros: 3.50 prints as "3.5MB", 2.00 as
        // "2GB".
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            // getExternalCacheDir can return null when external storage is unavailable, so a null
            // folder is skipped.
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream, which ends the loop; closing both streams is left to
        // the caller.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    private static File[] cacheDirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        // listFiles returns null for a plain file, so that case counts the file's own length.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first because File.delete fails on a non-empty directory; delete's result is
        // ignored.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
