/*
 * Manages files inside one folder under the external storage root. The folder is created when the
 * class loads, and the static methods create, check for and delete files by name within it.
 */
package com.example.yangletang.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtil {

    private static String dirName = "YangLeTang/";
    /**
     * The folder path is resolved once, when the class loads, from the external storage root plus
     * dirName.
     */
    private static File dirfile = new File(Environment.getExternalStorageDirectory(), dirName);

    static {
        if (!dirfile.exists()) {
            // mkdir creates only this one folder level. If it fails, the later createNewFile calls
            // throw IOException, and createFile then returns null.
            dirfile.mkdir();
        }
    }

    public static File getDirFile() {
        return dirfile;
    }

    public static String getDirName() {
        return dirName;
    }

    /**
     * 创建名为name的文件
     *
     * @param name
     * @return 返回创建的文件, 失败返回null
     */
    public static File createFile(String name) {
        File file = null;
        try {
            file = new File(dirfile, name);
            // An existing file is deleted and then created again, so on success the caller always
            // gets a new empty file.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                /**
                 * 当文件存在时,先删除再创建
                 */
                deleteFile(dirName, name);
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * 判断是否存在名为name的文件
     *
     * @param name
     * @return 存在返回true, 否则返回false
     */
    public static boolean isFileExist(String name) {
        // This local variable hides the static field, and the folder path is rebuilt on every
        // call.
        File dirfile = new File(Environment.getExternalStorageDirectory(), dirName);
        boolean isExist = false;
        if (dirfile.exists()) {
            File file = new File(dirfile, name);
            if (file.exists()) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * 删除指定的文件
     *
     * @param dir      所在目录
     * @param filename 文件名
     * @return 删除成功返回true, 否则返回false
     */
    public static boolean deleteFile(String dir, String filename) {
        // dir is taken relative to the external storage root. The method returns false both when
        // the file is missing and when the delete fails.
        File dirfile = new File(Environment.getExternalStorageDirectory(), dir);
        File xmlfile = new File(dirfile, filename);
        boolean isdelete = false;
        if (xmlfile.exists()) {
            isdelete = xmlfile.delete();
        }
        return isdelete;
    }
}
