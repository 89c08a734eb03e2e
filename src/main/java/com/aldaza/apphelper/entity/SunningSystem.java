/*
 * Mutable result record holding a String code, a message, an api string and a long currentTime.
 * Nothing here converts or checks currentTime, and this class does not fix its unit.
 */
package com.aldaza.apphelper.entity;

/**
 * @description 同步时间
 */
public class SunningSystem {

    private String code;
    private String msg;
    private String api;
    /**
     * Primitive long, so it reads 0 until setCurrentTime is called.
     */
    private long currentTime;

    public String getApi() {
        return api;
    }

    public String getCode() {
        return code;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
