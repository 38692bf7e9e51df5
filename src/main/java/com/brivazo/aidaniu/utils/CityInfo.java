/*
 * Flattens a province → city → district → town tree into four index-aligned static lists for a
 * four-level picker. init rebuilds all four from scratch. options2Items.get(p) holds the cities of
 * options1Items.get(p), options3Items.get(p).get(c) holds that city's districts, and
 * options4Items.get(p).get(c).get(d) holds the district's towns. Call init before reading the
 * lists; a caller that kept an old list reference still sees the old data.
 */
package com.brivazo.aidaniu.utils;

import com.brivazo.aidaniu.bean.RegionAllBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 四级地址选择器数据：省、市、区县、街道，按选择器要求拆成四层列表
 */
public class CityInfo {

    /**
     * init replaces this list rather than clearing it; index p here matches index p in the three
     * deeper lists.
     */
    public static List<RegionAllBean.Children> options1Items = new ArrayList<>();
    public static List<List<RegionAllBean.Children>> options2Items = new ArrayList<>();
    public static List<List<List<RegionAllBean.Children>>> options3Items = new ArrayList<>();
    public static List<List<List<List<RegionAllBean.Children>>>> options4Items = new ArrayList<>();

    /**
     * 用接口返回的地址树重建四层列表
     */
    public static void init(List<RegionAllBean.Children> data) {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        options4Items = new ArrayList<>();
        if (data == null) {
            return;
        }
        for (RegionAllBean.Children province : data) {
            options1Items.add(province);
            List<RegionAllBean.Children> cities = new ArrayList<>();
            List<List<RegionAllBean.Children>> districtsOfProvince = new ArrayList<>();
            List<List<List<RegionAllBean.Children>>> townsOfProvince = new ArrayList<>();
            // children() maps a null child list to an empty one, so a province without cities
            // still gets empty entries at the same index and the levels stay aligned.
            for (RegionAllBean.Children city : children(province)) {
                cities.add(city);
                List<RegionAllBean.Children> districts = new ArrayList<>();
                List<List<RegionAllBean.Children>> townsOfCity = new ArrayList<>();
                for (RegionAllBean.Children district : children(city)) {
                    districts.add(district);
                    townsOfCity.add(new ArrayList<>(children(district)));
                }
                districtsOfProvince.add(districts);
                townsOfProvince.add(townsOfCity);
            }
            options2Items.add(cities);
            options3Items.add(districtsOfProvince);
            options4Items.add(townsOfProvince);
        }
    }

    private static List<RegionAllBean.Children> children(RegionAllBean.Children item) {
        return item.getChildren() == null ? new ArrayList<RegionAllBean.Children>() : item.getChildren();
    }
}
