/*
 * Retrofit declarations for authentication: sending registration or reset codes, registering,
 * resetting a password, and logging in by account, as guest or socially. Bodies are untyped
 * Object, so the caller sets their JSON shape, and loginGuest posts no body.
 */
package com.talvevio.vting.api.services;

import com.talvevio.vting.model.auth.UserModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthService {
    /* 注册发送验证码 */
    @POST("/v1/auth/registerSendCode")
    Observable<Map<String, String>> sendCode(@Body Object load);

    /* 重置密码发送验证码 */
    @POST("/v1/auth/resetPasswordSendCode")
    Observable<Map<String, String>> resetCode(@Body Object load);

    /* 用户注册 */
    @POST("/v1/auth/register")
    Observable<UserModel> register(@Body Object load);

    /* 重置密码 */
    @POST("/v1/auth/resetPasswordWithCode")
    Observable<Map<String, String>> resetWithCode(@Body Object load);

    /* 用户账号登录 */
    @POST("/v1/auth/login")
    Observable<UserModel> login(@Body Object load);

    /* 用户访客登录 */
    @POST("/v1/auth/loginGuest")
    Observable<UserModel> loginGuest();

    /* 第三方登录 */
    @POST("/v1/auth/loginSocial")
    Observable<UserModel> loginSocial(@Body Object load);
}
