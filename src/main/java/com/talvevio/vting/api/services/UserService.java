/*
 * Retrofit declarations for user accounts: own profile, other profiles, suggested users, following
 * and unfollowing, followings and followers, bulk lookup by id, search, favorites, identity
 * verification, password and profile updates, initialization and contact binding. Paths under
 * /v1/users/me take no user id, while info(Integer) and list address other users. The two info
 * methods are overloads told apart by argument, and follow and unFollow share one path, differing
 * only by POST and DELETE. Verification runs separately for individuals and organizations, each
 * with a GET for its initial state, a sendCode POST, and a submit POST on the same path as that
 * GET.
 */
package com.talvevio.vting.api.services;

import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.common.FavoriteModel;
import com.talvevio.vting.model.user.AgencyVerificationModel;
import com.talvevio.vting.model.user.IndividualVerificationModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Bodies are untyped Object or string maps, except list, which posts a list of string maps, and
 * the two verification submits, which post their model types; suggestedUsers sends refreshed as
 * true or false, and delFavorite takes a Long id.
 */
public interface UserService {
    /* 获取用户信息 */
    @GET("/v1/users/me")
    Observable<UserModel> info();

    /* 获取其它用户信息 */
    @GET("/v1/users/{id}")
    Observable<UserModel> info(@Path("id") Integer id);

    /* 获取推荐用户列表 */
    @GET("/v1/users/me/suggestedUsers")
    Observable<List<UserModel>> suggestedUsers(@Query("refreshed") boolean refreshed);

    /* 关注用户 */
    @POST("/v1/users/me/followings/{followUserId}")
    Observable<Map<String, String>> follow(@Path("followUserId") String followUserId);

    /* 取消关注用户 */
    @DELETE("/v1/users/me/followings/{followUserId}")
    Observable<Map<String, String>> unFollow(@Path("followUserId") String followUserId);

    /* 获取关注用户列表 */
    @GET("/v1/users/me/followings")
    Observable<List<UserModel>> followings(@Query("offset") int offset, @Query("limit") int limit);

    /* 获取粉丝列表 */
    @GET("/v1/users/me/followers")
    Observable<List<UserModel>> followers(@Query("offset") int offset, @Query("limit") int limit);

    /* 根据用户id列表获取用户信息列表 */
    @POST("/v1/users/list")
    Observable<List<UserModel>> list(@Body List<Map<String, String>> userIdList);

    /* 搜索用户 */
    @GET("/v1/users/search")
    Observable<List<UserModel>> search(@Query("keyword") String keyword,
                                       @Query("offset") int offset, @Query("limit") int limit);

    /* 收藏列表 */
    @GET("/v1/users/me/favorites")
    Observable<List<FavoriteModel>> favorites(@Query("offset") int offset, @Query("limit") int limit);

    /* 删除收藏 */
    @DELETE("/v1/users/me/favorites/{id}")
    Observable<Map<String, String>> delFavorite(@Path("id") Long favoritesId);

    /* 获取个人信息认证初始化状态 */
    @GET("/v1/users/me/verifications/individual")
    Observable<IndividualVerificationModel> getPersonal();

    /* 获取机构信息认证初始化状态 */
    @GET("/v1/users/me/verifications/organization")
    Observable<AgencyVerificationModel> getOrganization();

    /* 个人信息认证发送手机验证码 */
    @POST("/v1/users/me/verifications/individual/sendCode")
    Observable<Map<String, String>> sendPersonalCode(@Body Object load);

    /* 机构信息认证发送手机验证码 */
    @POST("/v1/users/me/verifications/organization/sendCode")
    Observable<Map<String, String>> sendOrganizationCode(@Body Object load);

    /* 个人信息认证提交 */
    @POST("/v1/users/me/verifications/individual")
    Observable<Map<String, String>> submitPersonal(@Body IndividualVerificationModel model);

    /* 机构信息认证提交 */
    @POST("/v1/users/me/verifications/organization")
    Observable<Map<String, String>> submitOrganization(@Body AgencyVerificationModel model);

    /* 更新密码 */
    @PUT("/v1/users/me/updatePassword")
    Observable<Map<String, String>> updatePassword(@Body Object load);

    /* 更新用户信息 */
    @PUT("/v1/users/me")
    Observable<UserModel> updateMe(@Body Object load);

    /* 初始化用户信息 */
    @PUT("/v1/users/me/init")
    Observable<Map<String, String>> init(@Body Map<String, String> load);

    /* 绑定新联系方式 */
    @POST("/v1/users/me/bindNewContact")
    Observable<Map<String, String>> bindNewContact(@Body Map<String, String> load);

    /* 绑定联系方式发送验证码 */
    @POST("/v1/users/me/bindContactSendNewContactCode")
    Observable<Map<String, String>> bindSendCode(@Body Object load);
}
