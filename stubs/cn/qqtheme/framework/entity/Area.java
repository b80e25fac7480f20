/* Stand-in for AndroidPicker 1.5 entity.Area: an administrative area with its code and name. */
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return areaName;
    }
}
