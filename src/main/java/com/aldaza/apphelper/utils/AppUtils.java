/*
 * Queries PackageManager for installed and launchable apps and turns launcher entries into AppInfo
 * objects with name, package and icon. It also starts APK installs through a FileProvider URI.
 * getAppList drops packages already saved in HomeApplicationDao, and convertIcon turns an icon
 * Drawable into PNG bytes for that table. Methods without a Context argument use
 * BaseApplication.appContext, so they need the application to have started.
 */
package com.aldaza.apphelper.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.aldaza.apphelper.base.BaseApplication;
import com.aldaza.apphelper.dao.HomeApplicationDao;
import com.aldaza.apphelper.entity.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    public static boolean isAppInstalled(String packageName) {
        try {
            BaseApplication.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same check as isAppInstalled under another name.
     */
    public static boolean isInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    // 已安装应用的版本号，未安装为 0
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void installApk(Context context, File apkFile) {
        // The authority is this app's package name plus .fileprovider and must match a
        // FileProvider declared for this app; apkFile must lie in one of its configured paths, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    // 可启动的全部应用，已放到首页的除外
    public static List<AppInfo> getAppList(Context context, HomeApplicationDao dbtools) {
        // null asks for system and user apps alike.
        List<AppInfo> apps = getLaunchableApps(context, null);
        // Walks backwards so removing index i does not shift the entries still to be checked; one
        // count query runs per app.
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (dbtools.queryBuilder().where(HomeApplicationDao.Properties.PackageName.eq(apps.get(i).getPackageName())).count() > 0) {
                apps.remove(i);
            }
        }
        return apps;
    }

    // 用户安装的可启动应用
    public static List<AppInfo> getInstalledApps() {
        return getLaunchableApps(BaseApplication.appContext, false);
    }

    // 可启动的系统应用
    public static List<AppInfo> getSystemApps() {
        return getLaunchableApps(BaseApplication.appContext, true);
    }

    /**
     * Launchable apps other than this one; system null for all, true for system apps only, false for the rest.
     */
    private static List<AppInfo> getLaunchableApps(Context context, Boolean system) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
            // queryIntentActivities returns one entry per launcher activity, so a package with two
            // launcher activities appears twice.
            boolean isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // The null check comes before the comparison because comparing the Boolean with a
            // boolean unboxes it, which would throw on null.
            if (applicationInfo.packageName.equals(context.getPackageName()) || (system != null && system != isSystem)) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.setName(info.loadLabel(pm).toString());
            app.setPackageName(applicationInfo.packageName);
            app.setIcon(info.loadIcon(pm));
            apps.add(app);
        }
        return apps;
    }

    // 图标转为 PNG 字节，存入数据库
    public static byte[] convertIcon(Drawable icon) {
        // Intrinsic size is -1 for drawables without one, such as a plain color, and createBitmap
        // rejects sizes below 1, so those draw into a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
                Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
