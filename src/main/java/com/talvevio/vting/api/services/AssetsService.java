/*
 * Retrofit endpoints for asset data, returned as RxJava Observables: categories are paged by
 * offset and limit, and assets are filtered by category id and paged the same way.
 */
package com.talvevio.vting.api.services;

import com.talvevio.vting.model.assets.Asset;
import com.talvevio.vting.model.assets.Category;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AssetsService {
    @GET("/v1/assets/categories")
    Observable<List<Category>> getCategories(@Query("offset") int offset, @Query("limit") int limit);

    @GET("/v1/assets")
    Observable<List<Asset>> getAssets(@Query("assetCategoryId") int categoryId,
                                      @Query("offset") int offset, @Query("limit") int limit);
}
