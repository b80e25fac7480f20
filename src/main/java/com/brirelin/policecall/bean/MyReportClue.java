/*
 * Data holder with getters only and no constructor arguments, so every field stays null unless
 * filled by reflection; callers must check items before use.
 */
package com.brirelin.policecall.bean;

import java.util.List;

/**
 * One page of the clues the user reported (xs/findWdxs).
 */
public class MyReportClue {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Static, so instances need no enclosing MyReportClue.
     */
    public static class ItemsBean {
        /**
         * "0", "1" or "2": reported, signed for, handled.
         */
        private String xsState;
        private String xsType;
        private String xsSfsj;
        private String xsSsdz;

        public String getXsState() {
            return xsState;
        }

        public String getXsType() {
            return xsType;
        }

        public String getXsSfsj() {
            return xsSfsj;
        }

        public String getXsSsdz() {
            return xsSsdz;
        }
    }
}
