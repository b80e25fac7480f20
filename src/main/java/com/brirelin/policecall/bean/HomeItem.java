package com.brirelin.policecall.bean;

/**
 * A function tile: its label, its icon (a drawable id) and the click id that
 * HomeDataManager.onFunctionClick dispatches on.
 */
public class HomeItem {
    private String name;
    private int icon;
    private int itemId;

    public HomeItem(String name, int icon, int itemId) {
        this.name = name;
        this.icon = icon;
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getItemId() {
        return itemId;
    }
}
