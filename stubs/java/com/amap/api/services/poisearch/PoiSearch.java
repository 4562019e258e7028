// Stand-in for the AMap search SDK (com.amap.api.services; the served jar asks AMap servers): finds the
// places of its data set (core.PlaceData) whose name or address contains the query's keyword (an empty
// keyword matches all), within the bound's circle if one is set (nearest first), 20 to a page (pages count
// from 1; 0 is the first too), and answers on the main thread, after the current task, with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {

    private static final int PAGE_SIZE = 20;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mQuery;
        private int mPageNum;
        private boolean mCityLimit;
        private boolean mRequireSubPois;

        /**
         * category and city narrow the search at AMap; the stand-in's few places are not sorted into
         * them, so only the keyword counts.
         */
        public Query(String query, String category, String city) {
            mQuery = query;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            mCityLimit = cityLimit;
        }

        public void requireSubPois(boolean requireSubPois) {
            mRequireSubPois = requireSubPois;
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        /**
         * radius in metres
         */
        public SearchBound(LatLonPoint center, int radius) {
            mCenter = center;
            mRadius = radius;
        }
    }

    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        String keyword = mQuery.mQuery == null ? "" : mQuery.mQuery.trim();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : PlaceData.POIS) {
            boolean matches = TextUtils.isEmpty(keyword) || item.getTitle().contains(keyword) || item.getSnippet().contains(keyword);
            if (matches && (mBound == null || distanceToCenter(item) <= mBound.mRadius)) {
                found.add(item);
            }
        }
        if (mBound != null) {
            Collections.sort(found, Comparator.comparingDouble(this::distanceToCenter));
        }
        int from = Math.min(found.size(), Math.max(0, mQuery.mPageNum - 1) * PAGE_SIZE);
        PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + PAGE_SIZE))));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private double distanceToCenter(PoiItem item) {
        return PlaceData.distance(item.getLatLonPoint(), mBound.mCenter.getLatitude(), mBound.mCenter.getLongitude());
    }
}
