/*
 * Keeps the download directory path set at startup and renames files by path.
 */
package com.aldaza.apphelper.utils;

import java.io.File;

public class FileUtils {

    // 安装包下载目录 (以 "/" 结尾)，BaseApplication 启动时设置；两个名字指同一目录
    public static String DOWNLOAD_DIR;
    public static String downloadDir;

    /**
     * Returns the File for to without looking at renameTo's boolean result.
     */
    public static File renameFile(String from, String to) {
        File target = new File(to);
        new File(from).renameTo(target);
        return target;
    }
}
