// Replaces Baidu Map's OnGetDistricSearchResultListener (com.baidu.mapapi): plain stand-in interface.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
