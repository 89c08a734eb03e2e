/*
 * Reuses the parent's list popup for the list from getSystemApps, with no "系统应用" entry appended.
 * Clicks are rerouted into its own selectListener.
 */
package com.aldaza.apphelper.view;

import android.app.Activity;

import com.aldaza.apphelper.entity.AppInfo;
import com.aldaza.apphelper.utils.AppUtils;

/**
 * 系统应用弹窗：列出可启动的系统应用
 */
public class SystemApplicationPopupWindow extends AddApplicationPopupWindow {

    public interface AppSelectListener {
        void onAppSelected(AppInfo appInfo);
    }

    private AppSelectListener selectListener;

    public SystemApplicationPopupWindow(Activity activity) {
        super(activity, AppUtils.getSystemApps());
    }

    @Override
    void onAppClicked(AppInfo appInfo) {
        if (selectListener != null) {
            selectListener.onAppSelected(appInfo);
        }
    }

    /**
     * An overload taking a different listener type, not an override; the parent's setListener
     * still exists beside it.
     */
    public void setListener(AppSelectListener listener) {
        this.selectListener = listener;
    }
}
