/*
 * Data record for a menu application, shaped like AppListBean but with a String tag, primitive int
 * must_switch and must_switch_id, and an extra lock_switch flag. The constructor covers the same
 * thirteen values, while channelID and lock_switch are set only through setters. Both must_switch
 * flags are stored as int but returned as Integer through boxing getters, and each has overloaded
 * int and Integer setters.
 */
package com.aldaza.apphelper.entity;

import java.util.List;

/**
 * @description apk
 */
public class AppMenuBean {
    //应用id
    private Long id;
    //应用标识符
    private String tag;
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
    private int must_switch;
    //必备应用组id
    private int must_switch_id;
    //应用版本
    private String version;
    /**
     * Not set by the constructor; null until setChannelID is called.
     */
    private List<String> channelID;
    //是否上锁
    private int lock_switch;
    /**
     * Leaves the int flags at 0, apkUrl as the empty string and the other references null.
     */
    public AppMenuBean() {
    }

    public AppMenuBean(Long id, String tag, String packageName, String activityName, String title, String iconUrl, String imgUrl, String apkUrl, String type, String slogan, int must_switch, int must_switch_id, String version) {
        this.id = id;
        this.tag = tag;
        this.packageName = packageName;
        this.activityName = activityName;
        this.title = title;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.apkUrl = apkUrl;
        this.type = type;
        this.slogan = slogan;
        this.must_switch = must_switch;
        this.must_switch_id = must_switch_id;
        this.version = version;
    }

    public List<String> getChannelID() {
        return channelID;
    }

    public void setChannelID(List<String> channelID) {
        this.channelID = channelID;
    }

    /**
     * lock_switch defaults to 0 and is not among the constructor arguments.
     */
    public int getLock_switch() {
        return lock_switch;
    }

    public void setLock_switch(int lock_switch) {
        this.lock_switch = lock_switch;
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

    /**
     * Boxes the int field, so the result is never null; for a bean whose flag was never set it is
     * 0.
     */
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

    public String getTag() {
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

    /**
     * Unboxes its argument into the int field, so passing null throws NullPointerException. An int
     * argument selects the int overload further down instead of this one.
     */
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

    public void setTag(String tag) {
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

    /**
     * Primitive overload, chosen for int arguments such as setMust_switch(1), so no boxing or
     * unboxing takes place.
     */
    public void setMust_switch(int must_switch) {
        this.must_switch = must_switch;
    }

    public void setMust_switch_id(int must_switch_id) {
        this.must_switch_id = must_switch_id;
    }
}
