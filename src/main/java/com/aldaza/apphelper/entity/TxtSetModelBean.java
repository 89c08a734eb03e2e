/*
 * Two public string lists with no accessors; both stay null until assigned.
 */
package com.aldaza.apphelper.entity;

import java.util.List;

/**
 * @description txt
 */
public class TxtSetModelBean {
    public List<String> settingApps;
    public List<String> networkApps;
}
