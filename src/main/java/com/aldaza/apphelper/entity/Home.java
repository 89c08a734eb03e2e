/*
 * Mutable configuration record for the home screen: media addresses and an md5 string, logo and
 * about images, contact details, two app lists, a white list, a Projection value and a set of int
 * switches. The twenty-argument constructor sets the scalar settings. The lists, projection,
 * aboutTitle, clearSwitch, the two poster fields and lockModel_switch keep their defaults; each of
 * these except lockModel_switch is set through its setter, and lockModel_switch only by writing
 * the field directly. The list getters return the stored lists, so they are shared with this
 * object.
 */
package com.aldaza.apphelper.entity;

import java.util.List;

/**
 * @description 首页部分
 */
public class Home {

    private int shareCode;
    // home 视频地址
    private String homeVideoUrl;
    // home md5 码
    private String homeMd5Code;
    // apk 列表
    private List<AppListBean> appList;
    // 必备应用
    private List<AppMenuBean> appMenu;
    // logo 图片地址
    private String logoPic;
    // logo 点亮图片地址
    private String logoPicHighLight;
    // 版本
    private int type;
    // 副标题
    private String subTitle;
    // 关于图片
    private String aboutPic;
    // 手机号
    private String phone;
    // 官网地址
    private String officialWebsite;
    // 设置 背景
    private String wallpaper;
    //是否开启分组 1:开启 0:关闭
    private int patternSwitch;
    //分组名称
    private String aboutTitle;
    //软件白名单
    private List<String> whitePackage;
    //投影机
    private Projection projection;
    //分组id
    private int channelGroupID;
    /**
     * Set by the constructor's nineteenth argument or by setSetupMode; otherwise 0.
     */
    private int setupMode;
    /**
     * Boxed Long, so it may be null, for example after the no-arg constructor.
     */
    private Long id;
    //云屏开关
    private int screen_switch;
    //是否显示推荐头像图标
    private int recommendIconSwitch;
    //是否推荐设备
    private int recommendUserSwitch;
    //语音开关
    private int voiceSwitch;
    /**
     * Public and without a getter or setter. The constructor leaves it false, so only direct
     * writes to the field change it.
     */
    public boolean lockModel_switch;
    //卸载
    private int clearSwitch;
    //广告牌
    private String marketPosterImage;
    /**
     * Not a constructor argument; stays 0 until setMarketPosterShow is called.
     */
    private int marketPosterShow;
    /**
     * Set by the constructor's last argument or by setThemeSwitch.
     */
    private int themeSwitch;
    /**
     * Argument order differs from field order, and ten of the twenty arguments are int. For
     * example, recommendUserSwitch, voiceSwitch and patternSwitch sit side by side, so a swapped
     * pair compiles and silently stores each flag in the other's field.
     */
    public Home(Long id, String homeVideoUrl, String homeMd5Code, String logoPic, String logoPicHighLight, int channelGroupID, int type, String subTitle, String aboutPic, String phone, String officialWebsite, int recommendUserSwitch, int voiceSwitch, int patternSwitch, String wallpaper, int screen_switch, int shareCode, int recommendIconSwitch, int setupMode, int themeSwitch) {
        this.id = id;
        this.homeVideoUrl = homeVideoUrl;
        this.homeMd5Code = homeMd5Code;
        this.logoPic = logoPic;
        this.logoPicHighLight = logoPicHighLight;
        this.channelGroupID = channelGroupID;
        this.type = type;
        this.subTitle = subTitle;
        this.aboutPic = aboutPic;
        this.phone = phone;
        this.officialWebsite = officialWebsite;
        this.recommendUserSwitch = recommendUserSwitch;
        this.voiceSwitch = voiceSwitch;
        this.patternSwitch = patternSwitch;
        this.wallpaper = wallpaper;
        this.screen_switch = screen_switch;
        this.shareCode = shareCode;
        this.recommendIconSwitch = recommendIconSwitch;
        this.setupMode = setupMode;
        this.themeSwitch = themeSwitch;
    }
    public String getAboutPic() {
        return aboutPic;
    }

    public String getAboutTitle() {
        return aboutTitle;
    }

    /**
     * This AppListBean is the top-level type of this package, not
     * ApplicationMarket.DataBean.AppListBean, and the two are not interchangeable.
     */
    public List<AppListBean> getAppList() {
        return appList;
    }

    public List<AppMenuBean> getAppMenu() {
        return appMenu;
    }

    public int getChannelGroupID() {
        return channelGroupID;
    }

    public int getClearSwitch() {
        return clearSwitch;
    }

    public String getHomeMd5Code() {
        return homeMd5Code;
    }

    public String getHomeVideoUrl() {
        return homeVideoUrl;
    }

    public Long getId() {
        return id;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public String getLogoPicHighLight() {
        return logoPicHighLight;
    }

    public String getMarketPosterImage() {
        return marketPosterImage;
    }

    public int getMarketPosterShow() {
        return marketPosterShow;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    public int getPatternSwitch() {
        return patternSwitch;
    }

    public String getPhone() {
        return phone;
    }

    public Projection getProjection() {
        return projection;
    }

    public int getRecommendIconSwitch() {
        return recommendIconSwitch;
    }

    public int getRecommendUserSwitch() {
        return recommendUserSwitch;
    }

    public int getScreen_switch() {
        return screen_switch;
    }

    public int getSetupMode() {
        return setupMode;
    }

    public int getShareCode() {
        return shareCode;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getThemeSwitch() {
        return themeSwitch;
    }

    public int getType() {
        return type;
    }

    public int getVoiceSwitch() {
        return voiceSwitch;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    /**
     * Returns the stored white list itself, or null if setWhitePackage was never called.
     */
    public List<String> getWhitePackage() {
        return whitePackage;
    }

    public void setAboutPic(String aboutPic) {
        this.aboutPic = aboutPic;
    }

    public void setAboutTitle(String aboutTitle) {
        this.aboutTitle = aboutTitle;
    }

    public void setAppList(List<AppListBean> appList) {
        this.appList = appList;
    }

    public void setAppMenu(List<AppMenuBean> appMenu) {
        this.appMenu = appMenu;
    }

    public void setChannelGroupID(int channelGroupID) {
        this.channelGroupID = channelGroupID;
    }

    public void setClearSwitch(int clearSwitch) {
        this.clearSwitch = clearSwitch;
    }

    public void setHomeMd5Code(String homeMd5Code) {
        this.homeMd5Code = homeMd5Code;
    }

    public void setHomeVideoUrl(String homeVideoUrl) {
        this.homeVideoUrl = homeVideoUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public void setLogoPicHighLight(String logoPicHighLight) {
        this.logoPicHighLight = logoPicHighLight;
    }

    public void setMarketPosterImage(String marketPosterImage) {
        this.marketPosterImage = marketPosterImage;
    }

    public void setMarketPosterShow(int marketPosterShow) {
        this.marketPosterShow = marketPosterShow;
    }

    public void setOfficialWebsite(String officialWebsite) {
        this.officialWebsite = officialWebsite;
    }

    public void setPatternSwitch(int patternSwitch) {
        this.patternSwitch = patternSwitch;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProjection(Projection projection) {
        this.projection = projection;
    }

    public void setRecommendIconSwitch(int recommendIconSwitch) {
        this.recommendIconSwitch = recommendIconSwitch;
    }

    public void setRecommendUserSwitch(int recommendUserSwitch) {
        this.recommendUserSwitch = recommendUserSwitch;
    }

    public void setScreen_switch(int screen_switch) {
        this.screen_switch = screen_switch;
    }

    public void setSetupMode(int setupMode) {
        this.setupMode = setupMode;
    }

    public void setShareCode(int shareCode) {
        this.shareCode = shareCode;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setThemeSwitch(int themeSwitch) {
        this.themeSwitch = themeSwitch;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVoiceSwitch(int voiceSwitch) {
        this.voiceSwitch = voiceSwitch;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public void setWhitePackage(List<String> whitePackage) {
        this.whitePackage = whitePackage;
    }

    /**
     * Leaves every reference null, every int switch at 0 and lockModel_switch false.
     */
    public Home() {
    }
}
