package com.talvevio.vting.api.upload;

import android.content.Context;

import com.talvevio.vting.R;
import com.talvevio.vting.api.rx.RxErrorHandlingCallAdapterFactory;
import com.talvevio.vting.api.services.PostsService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client for putting files to the signed upload URLs. The URLs carry their own signature, so no
 * user token is sent; timeouts are longer than for API calls since bodies are whole files.
 */
public class UploadClient {
    private static UploadClient sInstance;

    private final PostsService mPostsService;

    private UploadClient(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_host))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build();
        mPostsService = retrofit.create(PostsService.class);
    }

    public static synchronized UploadClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UploadClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public PostsService getPostsService() {
        return mPostsService;
    }
}
