/*
 * Plain holder for one HOME_APPLICATION row, read and written by HomeApplicationDao.
 */
package com.aldaza.apphelper.entity;

/**
 * @description 首页替换的应用 (stored by HomeApplicationDao; position is the tile index + 10)
 */
public class HomeApplication {
    /**
     * Null until HomeApplicationDao inserts the row and sets it to the row id.
     */
    private Long id;
    private String name;
    private String packageName;
    /**
     * Image bytes that HomeAdapter decodes with BitmapFactory to draw the tile.
     */
    private byte[] icon;
    private int position;

    /**
     * Argument order follows the column order that HomeApplicationDao.readEntity passes in.
     */
    public HomeApplication(Long id, String name, String packageName, byte[] icon, int position) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.position = position;
    }

    /**
     * Leaves every field at its default, with id null and position 0, for filling through the
     * setters.
     */
    public HomeApplication() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
