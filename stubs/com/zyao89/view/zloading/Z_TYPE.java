/* Stand-in for ZLoading Z_TYPE: the loading animation kinds (only the chart bars are drawn here). */
package com.zyao89.view.zloading;

public enum Z_TYPE {
    CHART_RECT
}
