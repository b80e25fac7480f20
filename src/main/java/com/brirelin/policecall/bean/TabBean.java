/*
 * Immutable tab description handed to a tab layout through CustomTabEntity; the constructor fixes
 * all three values, and the getters only return them.
 */
package com.brirelin.policecall.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of a CommonTabLayout: its title and its selected and unselected icons.
 */
public class TabBean implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    /**
     * The selected icon comes before the unselected one; swapping the arguments swaps which icon
     * marks the current tab.
     */
    public TabBean(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
