/* Stand-in for AndroidPicker 1.5 AddressPicker: linked province, city and county wheels; confirm reports the three picked areas. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private NumberPicker provinceWheel, cityWheel, countyWheel;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeRow();
        provinceWheel = addWheel(row, 0, 0, 0);
        cityWheel = addWheel(row, 0, 0, 0);
        countyWheel = addWheel(row, 0, 0, 0);
        fill(provinceWheel, provinces, selectedProvince);
        fill(cityWheel, cities(), selectedCity);
        fill(countyWheel, counties(), selectedCounty);
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(cityWheel, cities(), "");
            fill(countyWheel, counties(), "");
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fill(countyWheel, counties(), ""));
        return row;
    }

    private List<City> cities() {
        Province province = pick(provinces, provinceWheel);
        return province == null || province.getCities() == null ? new ArrayList<>() : province.getCities();
    }

    private List<County> counties() {
        City city = pick(cities(), cityWheel);
        return city == null || city.getCounties() == null ? new ArrayList<>() : city.getCounties();
    }

    private static <T> T pick(List<T> items, NumberPicker wheel) {
        return items.isEmpty() ? null : items.get(wheel.getValue());
    }

    private static void fill(NumberPicker wheel, List<? extends Area> areas, String selectedName) {
        String[] names = new String[Math.max(areas.size(), 1)];
        names[0] = "";
        int selected = 0;
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getName();
            if (names[i].equals(selectedName)) {
                selected = i;
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(selected);
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener != null) {
            onAddressPickListener.onAddressPicked(pick(provinces, provinceWheel), pick(cities(), cityWheel), pick(counties(), countyWheel));
        }
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
