package com.talvevio.vting.api.services;

import com.talvevio.vting.model.platform.CityModel;
import com.talvevio.vting.model.platform.NLSModel;
import com.talvevio.vting.model.platform.PermLinkModel;
import com.talvevio.vting.model.platform.VersionModel;
import com.talvevio.vting.model.posts.UploadTokenModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 平台Service
 */
public interface PlatformService {
    /* 获取版本信息 */
    @GET("/v1/public/apps")
    Observable<List<VersionModel>> getVersion(@Query("dist") String dist,
                                              @Query("versionCode") int versionCode, @Query("platform") String platform);

    /* 获取固定链接 */
    @GET("/v1/public/permlinks")
    Observable<PermLinkModel> getPermLinks();

    /* 获取省市区域列表 */
    @GET("/v1/platform/cities")
    Observable<List<CityModel>> getCities();

    /* 获取上传链接 */
    @POST("/v1/platform/getUploadToken")
    Observable<List<UploadTokenModel>> getUploadToken(@Body Object model);

    /* 获取NLS上传token */
    @GET("/v1/platform/getNLSToken")
    Observable<NLSModel> getNLSToken();
}
