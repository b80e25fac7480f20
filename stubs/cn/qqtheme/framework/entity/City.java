/* Stand-in for AndroidPicker 1.5 entity.City: a city with its counties. */
package cn.qqtheme.framework.entity;

import java.util.List;

public class City extends Area {
    private List<County> counties;

    public List<County> getCounties() {
        return counties;
    }
}
