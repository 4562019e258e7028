// Stand-in for the AMap search SDK (com.amap.api.services; the served jar asks AMap servers).
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictResult {
    private final ArrayList<DistrictItem> mDistricts;
    private final AMapException mException;

    DistrictResult(ArrayList<DistrictItem> districts, AMapException exception) {
        mDistricts = districts;
        mException = exception;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return mDistricts;
    }

    public AMapException getAMapException() {
        return mException;
    }
}
