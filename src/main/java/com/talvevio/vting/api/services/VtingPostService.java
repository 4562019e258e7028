/*
 * Retrofit declarations for video posts: paged listing, optionally by category, details, creation,
 * a user's posts, deletion, search, likes, favorites and categories. Paging uses offset and limit
 * query parameters. The list and categories calls also send _clientOnlyCache as a query parameter.
 * Likes and favorites each share one path, adding with POST and removing with DELETE.
 */
package com.talvevio.vting.api.services;

import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.vtingposts.CategoryModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Post ids are Strings, while byId puts the user's Integer id in the path; a null path value is
 * rejected by Retrofit when the request is built.
 */
public interface VtingPostService {
    /* 获取视频列表 */
    @GET("/v1/vtingPosts")
    Observable<List<VtingPostsModel>> list(@Query("offset") int offset, @Query("limit") int limit, @Query("_clientOnlyCache") boolean clientOnlyCache);
    /**
     * Overload of list on the same path that adds a categoryId query parameter; Java picks it by
     * argument count, four instead of three, so both share offset, limit and _clientOnlyCache
     * handling.
     */
    @GET("/v1/vtingPosts")
    Observable<List<VtingPostsModel>> list(@Query("categoryId") int categoryId,
                                           @Query("offset") int offset, @Query("limit") int limit,@Query("_clientOnlyCache") boolean clientOnlyCache);

    /* 详情 */
    @GET("/v1/vtingPosts/{id}")
    Observable<VtingPostsModel> details(@Path("id") String id);

    /* 创建帖子 */
    @POST("/v1/vtingPosts")
    Observable<VtingPostsModel> post(@Body Object model);

    /* 作品列表 */
    @GET("/v1/vtingPosts/by/{id}")
    Observable<List<VtingPostsModel>> byId(@Path("id") Integer userId, @Query("offset") int offset, @Query("limit") int limit);

    /* 删除 */
    @DELETE("/v1/vtingPosts/{id}")
    Observable<Map<String, String>> delete(@Path("id") String id);

    /* 搜索视频列表 */
    @GET("/v1/vtingPosts/search")
    Observable<List<VtingPostsModel>> search(@Query("keyword") String keyword,
                                              @Query("offset") int offset,
                                              @Query("limit") int limit);
    /* 点赞 */
    @POST("/v1/vtingPosts/{id}/likes")
    Observable<Map<String, String>> like(@Path("id") String id);
    /* 取消点赞 */
    @DELETE("/v1/vtingPosts/{id}/likes")
    Observable<Map<String, String>> unlike(@Path("id") String id);
    /* 点赞用户列表 */
    @GET("/v1/vtingPosts/{id}/likes")
    Observable<List<UserModel>> likeUsers(@Path("id") String id);

    /* 收藏 */
    @POST("/v1/vtingPosts/{id}/favorites")
    Observable<Map<String, String>> favorite(@Path("id") String id);
    /* 取消收藏 */
    @DELETE("/v1/vtingPosts/{id}/favorites")
    Observable<Map<String, String>> unfavorite(@Path("id") String id);


    /* 获取视频创作者分类列表 */
    @GET("/v1/vtingPosts/categories")
    Observable<List<CategoryModel>> categories(@Query("offset") int offset, @Query("limit") int limit, @Query("_clientOnlyCache") boolean clientOnlyCache);
}
