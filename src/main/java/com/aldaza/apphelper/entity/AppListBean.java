/*
 * Plain data record for one application: a numeric id and tag, package and activity names, a
 * title, three address strings for icon, poster and apk, plus type, slogan, two nullable Integer
 * flags, a version string and a channel list. The thirteen-argument constructor fills every field
 * except channelID, which only its setter sets. The no-arg constructor leaves tag at 0, apkUrl as
 * the empty string and every other reference null.
 */
package com.aldaza.apphelper.entity;

import java.util.List;

/**
 * @description apk
 */
public class AppListBean {
    //应用id
    private Long id;
    //应用标识符
    private int tag;
    //包名
    private String packageName;
    //类名
    private String activityName;
    //应用名称
    private String title;

    //应用图标地址
    private String iconUrl;
    //应用详情页海报地址
    private String imgUrl;
    //应用apk地址
    private String apkUrl = "";

    //类型
    private String type;
    //口号
    private String slogan;
    //是否必备应用
    private Integer must_switch;
    //必备应用组id
    private Integer must_switch_id;
    //应用版本
    private String version;

    /**
     * Not a constructor parameter, so it stays null until setChannelID is called.
     */
    private List<String> channelID;

    public AppListBean() {
    }

    /**
     * Arguments are positional and several share a type, such as the three consecutive address
     * Strings and the two Integer flags. Swapped arguments therefore compile without error.
     */
    public AppListBean(Long id, int tag, String packageName, String activityName, String title, String iconUrl, String imgUrl, String apkUrl, String type, String slogan, Integer must_switch, Integer must_switch_id, String version) {
        this.id = id;
        this.tag = tag;
        this.packageName = packageName;
        this.activityName = activityName;
        this.title = title;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        // Replaces the empty-string default with the argument as given, so passing null here
        // leaves apkUrl null.
        this.apkUrl = apkUrl;
        this.type = type;
        this.slogan = slogan;
        // must_switch and must_switch_id are boxed Integer values and may hold null. A caller that
        // unboxes one of them, for example in an int comparison, throws NullPointerException on
        // null.
        this.must_switch = must_switch;
        this.must_switch_id = must_switch_id;
        this.version = version;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<String> getChannelID() {
        return channelID;
    }

    public void setChannelID(List<String> channelID) {
        this.channelID = channelID;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getMust_switch() {
        return must_switch;
    }

    public Integer getMust_switch_id() {
        return must_switch_id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMust_switch(Integer must_switch) {
        this.must_switch = must_switch;
    }

    public void setMust_switch_id(Integer must_switch_id) {
        this.must_switch_id = must_switch_id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
