/*
 * Builds a full-screen ListView popup from a list of AppInfo and shows it at once over the
 * activity's window. Names are copied in list order, so a click at position i forwards apps.get(i)
 * to onAppClicked, which passes it to the listener if one is set. The public constructor appends a
 * "系统应用" entry with an empty package name to the installed-app list. The package-private
 * constructor lets a subclass supply its own list and override onAppClicked. The window is already
 * showing when the constructor returns, so clicks made before setListener is called are dropped.
 */
package com.aldaza.apphelper.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.aldaza.apphelper.entity.AppInfo;
import com.aldaza.apphelper.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加应用弹窗：列出已安装的应用，最后一项 (包名为空) 打开系统应用
 */
public class AddApplicationPopupWindow extends PopupWindow {

    public interface AppAddListener {
        void onAppSelected(AppInfo appInfo);
    }

    private AppAddListener listener;

    public AddApplicationPopupWindow(Activity activity) {
        // withSystemEntry adds to the very list it receives, so the list from getInstalledApps
        // must accept add.
        this(activity, withSystemEntry(AppUtils.getInstalledApps()));
    }

    AddApplicationPopupWindow(Activity activity, List<AppInfo> apps) {
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) getContentView();
        List<String> names = new ArrayList<>();
        // names and apps share indexes, which the click handler below relies on.
        for (AppInfo app : apps) {
            names.add(app.getName());
        }
        listView.setBackgroundColor(0xE0202020);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> onAppClicked(apps.get(position)));
        // An empty ColorDrawable is transparent; with focusable set, the popup takes the D-pad and
        // key events instead of the activity.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        // Showing here means a subclass constructor body runs after the window is already visible.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private static List<AppInfo> withSystemEntry(List<AppInfo> apps) {
        AppInfo systemApps = new AppInfo();
        systemApps.setName("系统应用");
        systemApps.setPackageName("");
        apps.add(systemApps);
        return apps;
    }

    /**
     * Package-private so a subclass in this package can reroute clicks; a null listener makes a
     * click do nothing.
     */
    void onAppClicked(AppInfo appInfo) {
        if (listener != null) {
            listener.onAppSelected(appInfo);
        }
    }

    public void setListener(AppAddListener listener) {
        this.listener = listener;
    }

    public void closeWindow() {
        dismiss();
    }
}
