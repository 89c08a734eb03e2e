/*
 * Mutable record for one app entry with a nullable Long id, a name, a package name, an icon
 * address, a local icon path, an int position and a menu flag. Instances come either from the
 * seven-argument constructor or from the no-arg one followed by setters.
 */
package com.aldaza.apphelper.entity;

public class ApplicationDirect {
    private Long id;
    private String name;
    private String packageName; // 包名
    private String icon; //照片url
    private String iconOperation;//照片本地路径
    private int position;
    private boolean isMenu;


    /**
     * icon and iconOperation are adjacent String arguments, so swapping the address and the local
     * path compiles silently.
     */
    public ApplicationDirect(Long id, String name, String packageName, String icon,String iconOperation, int position, boolean isMenu) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.iconOperation = iconOperation;
        this.position = position;
        this.isMenu = isMenu;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconOperation() {
        return iconOperation;
    }

    public Long getId() {
        return id;
    }

    /**
     * Uses the accessor pair getIsMenu and setIsMenu rather than isMenu(), so JavaBeans-style
     * naming derives a property called isMenu.
     */
    public boolean getIsMenu() {
        return isMenu;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPosition() {
        return position;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconOperation(String iconOperation) {
        this.iconOperation = iconOperation;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsMenu(boolean menu) {
        isMenu = menu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ApplicationDirect() {
    }
}
