/*
 * Deletes a file or a whole directory tree, and writes a bitmap as a full-quality JPEG into a
 * named folder.
 */
package com.hd.kzs.util.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件删除与保存
 */
public class FileUtils {

    /**
     * 删除文件或目录
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because a directory must be empty before it can be
                    // deleted. Their results are ignored, so one child that cannot be deleted
                    // makes the parent's delete return false.
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 以JPEG保存图片到 dir/name
     */
    public static void saveFile(Context context, String dir, String name, Bitmap bitmap) throws IOException {
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, name);
        // Opening the stream throws if the folder could not be made, and the IOException reaches
        // the caller.
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
    }
}
