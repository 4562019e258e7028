/*
 * Retrofit declarations for comments on posts, all under /v1/posts/{id}/comments: paged listing,
 * posting, deleting, fetching one comment, liking and unliking it, and listing its replies, plus a
 * raw download of any URL. Posts are addressed by String id and comments by Integer id.
 */
package com.talvevio.vting.api.services;

import com.talvevio.vting.model.posts.CommentModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CommentService {
    /* 获取评论列表 */
    @GET("/v1/posts/{id}/comments")
    Observable<List<CommentModel>> list(@Path("id") String postId,
                                        @Query("offset") int offset, @Query("limit") int limit);

    /* 评论发表 */
    @POST("/v1/posts/{id}/comments")
    Observable<CommentModel> comment(@Path("id") String postId, @Body CommentModel comment);

    /* 删除评论 */
    @DELETE("/v1/posts/{postId}/comments/{id}")
    Observable<CommentModel> delete(@Path("postId") String postId, @Path("id") Integer id);

    /* 获取评论详情 */
    @GET("/v1/posts/{postId}/comments/{id}")
    Observable<CommentModel> details(@Path("postId") String postId, @Path("id") Integer id);

    /* 评论点赞 */
    @POST("/v1/posts/{postId}/comments/{id}/likes")
    Observable<CommentModel> like(@Path("postId") String postId, @Path("id") Integer id);

    /* 取消评论点赞 */
    @DELETE("/v1/posts/{postId}/comments/{id}/likes")
    Observable<CommentModel> cancelLike(@Path("postId") String postId, @Path("id") Integer id);

    /* 获取回复评论列表 */
    @GET("/v1/posts/{postId}/comments/{id}/replies")
    Observable<List<CommentModel>> listReplies(@Path("postId") String postId,
                                               @Path("id") Integer commentId, @Query("offset") int offset);

    /*
     * 下载文件
     */
    @GET
    Observable<ResponseBody> download(@Url String url);

}
