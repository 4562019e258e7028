/*
 * Retrofit declarations for comments on video posts under /v1/vtingPosts: paged listing, posting,
 * deleting, fetching, liking and unliking a comment. The first parameter, named groupId, fills the
 * {id} or {postId} path segment, and comment ids are Integers.
 */
package com.talvevio.vting.api.services;

import com.talvevio.vting.model.posts.CommentModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * like and cancelLike share one path and differ only by POST versus DELETE; unlike CommentService
 * there is no reply listing or download.
 */
public interface VtingCommentService {
    /* 获取评论列表 */
    @GET("/v1/vtingPosts/{id}/comments")
    Observable<List<CommentModel>> list(@Path("id") String groupId,
                                        @Query("offset") int offset, @Query("limit") int limit);

    /* 评论发表 */
    @POST("/v1/vtingPosts/{id}/comments")
    Observable<CommentModel> comment(@Path("id") String groupId, @Body CommentModel comment);

    /* 删除评论 */
    @DELETE("/v1/vtingPosts/{postId}/comments/{id}")
    Observable<CommentModel> delete(@Path("postId") String groupId, @Path("id") Integer commentId);

    /* 获取评论详情 */
    @GET("/v1/vtingPosts/{postId}/comments/{id}")
    Observable<CommentModel> details(@Path("postId") String groupId, @Path("id") Integer commentId);

    /* 评论点赞 */
    @POST("/v1/vtingPosts/{postId}/comments/{id}/likes")
    Observable<CommentModel> like(@Path("postId") String groupId, @Path("id") Integer commentId);

    /* 取消评论点赞 */
    @DELETE("/v1/vtingPosts/{postId}/comments/{id}/likes")
    Observable<CommentModel> cancelLike(@Path("postId") String groupId, @Path("id") Integer commentId);
}
