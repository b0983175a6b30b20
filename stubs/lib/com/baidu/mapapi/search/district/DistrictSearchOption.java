// Replaces Baidu Map's DistrictSearchOption (com.baidu.mapapi): plain stand-in.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    String cityName;

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }
}
