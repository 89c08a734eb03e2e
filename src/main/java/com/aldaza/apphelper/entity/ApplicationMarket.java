/*
 * Response shape for an app market query: an int code and a DataBean holding two lists, appList of
 * the nested AppListBean type and sendApp of SendAppBean. Nothing here reads code before data is
 * used, and both lists stay null until their setters run. The nested item types repeat fields of
 * the top-level beans but use primitive int flags and an int version.
 */
package com.aldaza.apphelper.entity;

import java.util.List;

public class ApplicationMarket {

    /**
     * Primitive int, so it reads 0 until setCode is called, unlike SunningSystem, whose code is a
     * String.
     */
    private int code;
    /**
     * Null until setData is called. getData returns the same DataBean, so its lists are shared
     * with the caller.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing ApplicationMarket instance.
     */
    public static class DataBean {
        /**
         * Inside DataBean, the simple name AppListBean resolves to the member type declared below,
         * which shadows the top-level class of the same name in this package.
         */
        private List<AppListBean> appList;
        private List<SendAppBean> sendApp;

        public List<AppListBean> getAppList() {
            return appList;
        }

        public List<SendAppBean> getSendApp() {
            return sendApp;
        }

        public void setAppList(List<AppListBean> appList) {
            this.appList = appList;
        }

        public void setSendApp(List<SendAppBean> sendApp) {
            this.sendApp = sendApp;
        }

        /**
         * This nested AppListBean is a different type from com.aldaza.apphelper.entity.AppListBean.
         * Here version is an int rather than a String, and there is an extra wordImg field, so
         * import the intended one explicitly.
         */
        public static class AppListBean {

            /**
             * The flags and version are primitive ints, so they are never null and default to 0.
             */
            private int must_switch;
            private int must_switch_id;
            private String packageName;
            private String slogan;
            private String title;
            private int version;
            /**
             * Has no default and stays null until setChannelID is called.
             */
            private List<String> channelID;
            private String wordImg;
            private String iconUrl;
            private String imgUrl;
            /**
             * Starts as the empty string, so getApkUrl returns non-null until setApkUrl(null) is
             * called.
             */
            private String apkUrl = "";

            public List<String> getChannelID() {
                return channelID;
            }

            public void setChannelID(List<String> channelID) {
                this.channelID = channelID;
            }

            public String getApkUrl() {
                return apkUrl;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getMust_switch() {
                return must_switch;
            }

            public int getMust_switch_id() {
                return must_switch_id;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getSlogan() {
                return slogan;
            }

            public String getTitle() {
                return title;
            }

            public int getVersion() {
                return version;
            }

            public String getWordImg() {
                return wordImg;
            }

            public void setApkUrl(String apkUrl) {
                this.apkUrl = apkUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setMust_switch(int must_switch) {
                this.must_switch = must_switch;
            }

            public void setMust_switch_id(int must_switch_id) {
                this.must_switch_id = must_switch_id;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setSlogan(String slogan) {
                this.slogan = slogan;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public void setWordImg(String wordImg) {
                this.wordImg = wordImg;
            }
        }

        /**
         * Item type for the sendApp list. Compared with the nested AppListBean, it has no slogan
         * or wordImg field.
         */
        public static class SendAppBean {

            private String iconUrl;
            private String imgUrl;
            private int must_switch;
            private int must_switch_id;
            private String packageName;
            private String title;
            private int version;
            /**
             * Public, so it can be written directly as well as through setChannelID; both paths
             * change the same field.
             */
            public List<String> channelID;
            /**
             * Starts as the empty string, as in the nested AppListBean.
             */
            private String apkUrl = "";
            public List<String> getChannelID() {
                return channelID;
            }

            public void setChannelID(List<String> channelID) {
                this.channelID = channelID;
            }

            public String getApkUrl() {
                return apkUrl;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getMust_switch() {
                return must_switch;
            }

            public int getMust_switch_id() {
                return must_switch_id;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getTitle() {
                return title;
            }

            public int getVersion() {
                return version;
            }

            public void setApkUrl(String apkUrl) {
                this.apkUrl = apkUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setMust_switch(int must_switch) {
                this.must_switch = must_switch;
            }

            public void setMust_switch_id(int must_switch_id) {
                this.must_switch_id = must_switch_id;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }
    }
}
