/*
 * Mutable holder for one app entry: a display name, package name, icon Drawable, two related
 * package names, a menu flag, an icon string and a top flag, all filled through setters after the
 * no-arg constructor. equals and hashCode use the same six fields, so equal objects always hash
 * alike. childModelPackageName and isTop take no part in either method, nor in toString. Changing
 * any of the six compared fields while an instance is a key in a HashMap or HashSet changes its
 * hash.
 */
package com.aldaza.apphelper.entity;

import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * @description: 应用消息
 */
public class AppInfo {
    private String name;
    private String packageName;
    private Drawable icon;
    private String poweredUpPackageName;
    private String childModelPackageName;
    private boolean isMenu;
    private String iconOperation;

    private boolean isTop;

    public AppInfo() {
    }

    /////////////////////////////////// 重写部分

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain AppInfo, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        AppInfo dict = (AppInfo) o;
        // The primitive flag is checked first. The reference fields then go through
        // Objects.equals, which treats two nulls as equal and a single null as unequal.
        if (isMenu != dict.isMenu) {
            return false;
        }
        if (!Objects.equals(name, dict.name)) {
            return false;
        }
        if (!Objects.equals(packageName, dict.packageName)) {

            return false;
        }
        // icon is compared with the Drawable's own equals, so two separately obtained icons count
        // as equal only if that method says so.
        if (!Objects.equals(icon, dict.icon)) {
            return false;
        }
        if (!Objects.equals(poweredUpPackageName, dict.poweredUpPackageName)) {
            return false;
        }
        return Objects.equals(iconOperation, dict.iconOperation);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares. For example, two entries that differ only in
        // isTop or childModelPackageName compare equal and share one hash.
        return Objects.hash(name, packageName, icon, poweredUpPackageName, isMenu, iconOperation);
    }

    /////////////////////////////////// getter
    public Drawable getIcon() {
        return icon;
    }

    public String getIconOperation() {
        return iconOperation;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPoweredUpPackageName() {
        return poweredUpPackageName;
    }

    public String getChildModelPackageName() {
        return childModelPackageName;
    }

    public boolean isMenu() {
        return isMenu;
    }

    public boolean isTop() {
        return isTop;
    }

    /////////////////////////////////// setter

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconOperation(String iconOperation) {
        this.iconOperation = iconOperation;
    }

    public void setMenu(boolean menu) {
        isMenu = menu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPoweredUpPackageName(String poweredUpPackageName) {
        this.poweredUpPackageName = poweredUpPackageName;
    }

    public void setChildModelPackageName(String childModelPackageName) {
        this.childModelPackageName = childModelPackageName;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /////////////////////////////////// toString
    @Override
    public String toString() {
        // Leaves out childModelPackageName and isTop, and prints icon through its own toString.
        return "AppInfo{" +
                "name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", icon='" + icon + '\'' +
                ", poweredUpPackageName='" + poweredUpPackageName + '\'' +
                ", isMenu=" + isMenu +
                ", iconOperation='" + iconOperation + "'" +
                '}';
    }
}
