/*
 * Retrofit declarations for posts: paged feeds (recommended, friends', and nearby by latitude and
 * longitude), hashtag listing and search, post search, creation, details, deletion, likes,
 * favorites and a user's post list. Paging uses offset and limit query parameters throughout.
 * Likes and favorites each use one path, with POST to add and DELETE to remove. The recommended
 * list carries CacheAnnotation(cache = true), readable at runtime, and sends _clientOnlyCache as
 * an ordinary query parameter. Post ids are Strings, while getById puts the user's Integer id in
 * the path. Retrofit rejects a null value for any @Path parameter when it builds the request.
 */
package com.talvevio.vting.api.services;

import com.talvevio.vting.api.adapter.CacheAnnotation;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.posts.TagModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 创作者服务接口
 */
public interface PostsService {
    /* 获取推荐列表 */
    @CacheAnnotation(cache = true)
    @GET("/v1/posts")
    Observable<List<PostsModel>> list(@Query("offset") int offset, @Query("limit") int limit, @Query("_clientOnlyCache") boolean clientOnlyCache);

    /* 获取创作者好友动态列表 */
    @GET("/v1/posts/byFriends")
    Observable<List<PostsModel>> byFriends(@Query("offset") int offset, @Query("limit") int limit);

    /* 获取创作者附近动态列表 */
    @GET("/v1/posts/nearby")
    Observable<List<PostsModel>> nearby(@Query("latitude") double latitude,
                                        @Query("longitude") double longitude,
                                        @Query("offset") int offset,
                                        @Query("limit") int limit);

    /* 获取标签列表 */
    @GET("/v1/posts/hashtags")
    Observable<List<TagModel>> hashTags(@Query("offset") int offset, @Query("limit") int limit);

    /* 搜索标签 */
    @GET("/v1/posts/hashtags/search")
    Observable<List<TagModel>> searchHashTags(@Query("keyword") String keyword,
                                              @Query("offset") int offset,
                                              @Query("limit") int limit);

    /* 创建帖子 */
    @POST("/v1/posts")
    Observable<PostsModel> post(@Body Object model);

    @PUT
    Observable<ResponseBody> putSingleFile(@Url String downUrl, @Body RequestBody body);

    /* 搜索帖子 */
    @GET("/v1/posts/search")
    Observable<List<PostsModel>> search(@Query("keyword") String keyword,
                                        @Query("offset") int offset,
                                        @Query("limit") int limit);

    /* 详情 */
    @GET("/v1/posts/{id}")
    Observable<PostsModel> details(@Path("id") String id);

    /* 删除 */
    @DELETE("/v1/posts/{id}")
    Observable<Map<String, String>> delete(@Path("id") String id);

    /* 点赞 */
    @POST("/v1/posts/{id}/likes")
    Observable<Map<String, String>> like(@Path("id") String id);
    /* 取消点赞 */
    @DELETE("/v1/posts/{id}/likes")
    Observable<Map<String, String>> unlike(@Path("id") String id);
    /* 点赞用户列表 */
    @GET("/v1/posts/{id}/likes")
    Observable<List<UserModel>> likeUsers(@Path("id") String id);

    /* 收藏 */
    @POST("/v1/posts/{id}/favorites")
    Observable<Map<String, String>> favorite(@Path("id") String id);
    /* 取消收藏 */
    @DELETE("/v1/posts/{id}/favorites")
    Observable<Map<String, String>> unfavorite(@Path("id") String id);

    /* 作品列表 */
    @GET("/v1/posts/by/{id}")
    Observable<List<PostsModel>> getById(@Path("id") Integer userId,
                                         @Query("offset") int offset, @Query("limit") int limit);
}
