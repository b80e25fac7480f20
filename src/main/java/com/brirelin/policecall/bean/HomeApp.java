package com.brirelin.policecall.bean;

import java.util.List;

/**
 * One group of the "all apps" grid: a type name and its function tiles.
 */
public class HomeApp {
    private String typeName;
    private List<HomeAppChild> homeAppChildList;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<HomeAppChild> getHomeAppChildList() {
        return homeAppChildList;
    }

    public void setHomeAppChildList(List<HomeAppChild> homeAppChildList) {
        this.homeAppChildList = homeAppChildList;
    }
}
