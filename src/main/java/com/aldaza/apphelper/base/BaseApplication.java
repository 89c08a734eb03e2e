/*
 * Runs once at process start, before any activity is created, to set up the state other classes
 * read statically. This covers the instance and contexts, utilcode's Utils, the download directory
 * in FileUtils, and the parsed launch_config.json asset. It also sets up a HomeApplicationDao over
 * apphelper.db. Code that reads these statics or calls getInstance depends on onCreate having
 * finished.
 */
package com.aldaza.apphelper.base;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.Utils;
import com.aldaza.apphelper.dao.HomeApplicationDao;
import com.aldaza.apphelper.entity.AppInfo;
import com.aldaza.apphelper.entity.LaunchConfigBean;
import com.aldaza.apphelper.entity.UserConfigModel;
import com.aldaza.apphelper.utils.FileUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    public static Context context;
    public static Context appContext;
    public static UserConfigModel userConfig;
    public static LaunchConfigBean launchConfigBean;
    /**
     * Shared lists of AppInfo that start empty rather than null.
     */
    public static List<AppInfo> appList = new ArrayList<>();
    public static List<AppInfo> installedAppList = new ArrayList<>();

    private static BaseApplication instance;
    private HomeApplicationDao homeApplicationDao;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = appContext = getApplicationContext();
        Utils.init(this);
        // Both names get the same path with a trailing slash, so file names can be appended
        // directly; getExternalFilesDir returns null when shared storage is unavailable, so this
        // line needs it mounted.
        FileUtils.downloadDir = FileUtils.DOWNLOAD_DIR =
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        launchConfigBean = GsonUtils.fromJson(ResourceUtils.readAssets2String("launch_config.json"), LaunchConfigBean.class);

        SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("apphelper.db", MODE_PRIVATE, null);
        Database db = new StandardDatabase(sqLiteDatabase);
        // true adds IF NOT EXISTS, so running this on every start keeps the rows saved earlier.
        HomeApplicationDao.createTable(db, true);
        // The DAO is built straight from a DaoConfig over the opened database, with no DaoMaster
        // or session around it.
        homeApplicationDao = new HomeApplicationDao(new DaoConfig(db, HomeApplicationDao.class));
    }

    public HomeApplicationDao getHomeApplicationDao() {
        return homeApplicationDao;
    }
}
