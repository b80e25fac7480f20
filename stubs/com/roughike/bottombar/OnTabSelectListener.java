/* Stand-in for BottomBar 2.x OnTabSelectListener: told the id of the tab that was selected. */
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
