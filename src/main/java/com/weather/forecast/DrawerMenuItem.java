/*
 * Holds one drawer row: icon and title resource ids, a view type that DrawerMenuAdapter maps to a
 * layout, and the id that NavDrawerController routes clicks by.
 */
package com.weather.forecast;

public class DrawerMenuItem {
    public int iconRes;
    public int type;
    public int titleRes;
    public int id;

    // 0-menu item
    // 1-separator
    public DrawerMenuItem(int iconRes, int titleRes, int type, int id) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.type = type;
        this.id = id;
    }
    public DrawerMenuItem() {
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }

}
