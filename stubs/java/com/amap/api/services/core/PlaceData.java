// Stand-in for the AMap search SDK (com.amap.api.services; the served jar asks AMap servers): the small data
// set that answers its searches and the location stand-in's place names, in place of AMap's servers: a few
// cities (districts) and places around their centres.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.district.DistrictItem;

import java.util.Arrays;
import java.util.List;

public final class PlaceData {

    public static final List<DistrictItem> DISTRICTS = Arrays.asList(
            new DistrictItem("北京市", new LatLonPoint(39.904989, 116.405285)),
            new DistrictItem("上海市", new LatLonPoint(31.231706, 121.472644)),
            new DistrictItem("广州市", new LatLonPoint(23.125178, 113.280637)),
            new DistrictItem("深圳市", new LatLonPoint(22.547, 114.085947)));

    public static final List<PoiItem> POIS = Arrays.asList(
            new PoiItem("B000A60DA1", new LatLonPoint(39.903182, 116.397755), "天安门广场", "北京市东城区东长安街"),
            new PoiItem("B000A8UIN8", new LatLonPoint(39.916345, 116.397155), "故宫博物院", "北京市东城区景山前街4号"),
            new PoiItem("B000A83M61", new LatLonPoint(39.914230, 116.411250), "王府井步行街", "北京市东城区王府井大街"),
            new PoiItem("B000A83C36", new LatLonPoint(39.902830, 116.427048), "北京站", "北京市东城区毛家湾胡同甲13号"),
            new PoiItem("B000A7BM4H", new LatLonPoint(39.925290, 116.396919), "景山公园", "北京市西城区景山西街44号"),
            new PoiItem("B000A816R6", new LatLonPoint(39.903740, 116.389526), "国家大剧院", "北京市西城区西长安街2号"),
            new PoiItem("B00155G7NP", new LatLonPoint(31.240052, 121.490317), "外滩", "上海市黄浦区中山东一路"),
            new PoiItem("B00155L3DC", new LatLonPoint(31.239703, 121.499718), "东方明珠广播电视塔", "上海市浦东新区世纪大道1号"),
            new PoiItem("B00155G0KN", new LatLonPoint(31.232136, 121.475164), "人民广场", "上海市黄浦区人民大道"),
            new PoiItem("B00140TWH4", new LatLonPoint(23.106414, 113.324553), "广州塔", "广州市海珠区阅江西路222号"),
            new PoiItem("B0FFFAB6J2", new LatLonPoint(22.543096, 114.057865), "深圳市民中心", "深圳市福田区福中三路"));

    private PlaceData() {
    }

    /**
     * Metres between two points.
     */
    public static float distance(LatLonPoint a, double latitude, double longitude) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(latitude, longitude));
    }
}
