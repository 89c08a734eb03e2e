/*
 * Looks up another package through PackageManager with GET_META_DATA and reads its CHANNEL entry.
 */
package com.aldaza.apphelper.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppChannelUtil {

    // 已安装应用清单 meta-data 中的渠道号，没有时为 ""
    public static String getChannel(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            // metaData.get returns an Object because manifest values may be parsed as numbers, so
            // toString also covers a numeric channel such as 1001.
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
