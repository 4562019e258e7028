/*
 * Retrofit calls to the Google Places nearby and text search endpoints, with the API key passed on
 * each call.
 */
package com.talvevio.vting.api.services;

import com.talvevio.vting.model.common.GooglePlaceModel;
import com.talvevio.vting.model.common.GooglePlaceResults;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleService {
    /**
     * Retrofit resolves this path relative to the base URL's path, whereas the leading slash on
     * searchText starts from the host root.
     */
    @GET("maps/api/place/nearbysearch/json")
    Observable<GooglePlaceResults<List<GooglePlaceModel>>> nearBy(@Query("location") String location, @Query("radius") Integer radius, @Query("key") String key);

    @GET("/maps/api/place/textsearch/json")
    Observable<GooglePlaceResults<List<GooglePlaceModel>>> searchText(@Query("query") String key, @Query("key") String key1);
}
