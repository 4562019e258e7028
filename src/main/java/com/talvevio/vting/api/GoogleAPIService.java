/*
 * Lazily builds and caches one Retrofit instance that uses Retrofit's default client with no
 * interceptor, and hands out GoogleService proxies from it. Its errors pass through the same
 * error-mapping adapter as the backend's.
 */
package com.talvevio.vting.api;

import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.rx.RxErrorHandlingCallAdapterFactory;
import com.talvevio.vting.api.services.GoogleService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the Google Places service; its address is the google_api_host setting. No user token is
 * sent there.
 */
public class GoogleAPIService {
    private static Retrofit sRetrofit;

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    private static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(VTApplication.getAppContext().getString(R.string.google_api_host))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    public static GoogleService createGoogleService() {
        return getRetrofit().create(GoogleService.class);
    }
}
