// Stand-in for the AMap search SDK (com.amap.api.services; the served jar asks AMap servers): finds the
// districts of its data set (core.PlaceData) whose name contains the query's keywords, and answers on the
// main thread, after the current task, with code 1000.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult districtResult);
    }

    private DistrictSearchQuery mQuery;
    private OnDistrictSearchListener mListener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        mQuery = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        mListener = listener;
    }

    public void searchDistrictAnsy() {
        String keywords = mQuery == null ? null : mQuery.getKeywords();
        ArrayList<DistrictItem> found = new ArrayList<>();
        for (DistrictItem item : PlaceData.DISTRICTS) {
            if (!TextUtils.isEmpty(keywords) && item.getName().contains(keywords)) {
                found.add(item);
            }
        }
        DistrictResult result = new DistrictResult(found, new AMapException("success", AMapException.CODE_AMAP_SUCCESS));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onDistrictSearched(result);
            }
        });
    }
}
