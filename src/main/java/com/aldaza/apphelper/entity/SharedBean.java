/*
 * Describes shared content as parsed data. Each ListBean is an entry whose type marks it as a file
 * or a folder, and fileArr lists the files of a folder. ListBean and FileArrBean both extend
 * ItemBean, so entries and files carry the same name, icon and package fields.
 */
package com.aldaza.apphelper.entity;

import java.util.List;

/**
 * @description 分享内容
 */
public class SharedBean {

    public static class DataBean {

        /**
         * Fields that a shared item and a file of a shared folder both hold.
         */
        public static class ItemBean {
            // "1" 为文件夹
            private String type;
            private String icon;
            private String name;
            private String apkPackageName;
            private String apkVersion;
            private String apkUrl;
            /**
             * Public unlike the other fields, so it is read directly without a getter.
             */
            public List<String> channelID;

            public String getType() {
                return type;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getApkPackageName() {
                return apkPackageName;
            }

            public String getApkVersion() {
                return apkVersion;
            }

            public String getApkUrl() {
                return apkUrl;
            }
        }

        /**
         * Top-level shared entry, adding the fileArr list to the common item fields.
         */
        public static class ListBean extends ItemBean {
            private List<FileArrBean> fileArr;

            public List<FileArrBean> getFileArr() {
                return fileArr;
            }

            public static class FileArrBean extends ItemBean {
            }
        }
    }
}
