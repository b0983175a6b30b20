// Replaces Baidu Map's DistrictResult (com.baidu.mapapi): plain stand-in; it never holds a place here.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {
    public LatLng getCenterPt() {
        return null;
    }

    public String getCityName() {
        return null;
    }
}
