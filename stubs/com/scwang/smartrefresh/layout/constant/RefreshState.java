/* Stand-in for SmartRefreshLayout 1.1 constant.RefreshState: idle, refreshing or loading more. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
