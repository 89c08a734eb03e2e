package com.aldaza.apphelper.ui;

import android.app.Activity;

/**
 * 应用市场
 */
public class ApplicationMarketActivity extends Activity {

    // 最近一次下载完成、正在安装的安装包路径
    public static String currentInstallPath;
}
