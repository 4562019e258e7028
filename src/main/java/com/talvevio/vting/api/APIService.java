/*
 * Builds one Retrofit instance for the backend, once per process, and shares it across every
 * create method. Each call returns a new proxy for its service interface, but all proxies share
 * one OkHttpClient, the Gson converter and RxErrorHandlingCallAdapterFactory, so backend errors
 * reach callers as that package's exceptions. The first call needs VTApplication's context and its
 * current user to be available.
 */
package com.talvevio.vting.api;

import android.text.TextUtils;

import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.rx.RxErrorHandlingCallAdapterFactory;
import com.talvevio.vting.api.services.AssetsService;
import com.talvevio.vting.api.services.AuthService;
import com.talvevio.vting.api.services.CommentService;
import com.talvevio.vting.api.services.MessageService;
import com.talvevio.vting.api.services.PlatformService;
import com.talvevio.vting.api.services.PostsService;
import com.talvevio.vting.api.services.UserService;
import com.talvevio.vting.api.services.VtingCommentService;
import com.talvevio.vting.api.services.VtingPostService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the backend services. The backend's address is the api_host setting; every call carries
 * the logged-in user's token as "Authorization: Bearer <jwtToken>" once the user has one.
 */
public class APIService {
    /**
     * Built lazily by getRetrofit and never reset, so a changed api_host takes effect only in a
     * new process.
     */
    private static Retrofit sRetrofit;

    /**
     * Synchronized so that two threads calling at once cannot build two clients.
     */
    private static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // Read on every call, so a login or logout applies to the next request.
                        String token = VTApplication.getInstance().getCurrentUser().jwtToken;
                        // With no token the original request goes out untouched. Otherwise a copy
                        // is built, because OkHttp requests cannot be changed in place.
                        Request request = chain.request();
                        if (!TextUtils.isEmpty(token)) {
                            // header replaces any Authorization header the service method set
                            // itself, instead of adding a second one.
                            request = request.newBuilder()
                                    .header("Authorization", "Bearer " + token)
                                    .build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            // Retrofit.Builder rejects a base URL whose path does not end in "/", so api_host must
            // end that way.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(VTApplication.getAppContext().getString(R.string.api_host))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    public static AuthService createAuthService() {
        // Each call creates a new proxy, but it runs on the shared client.
        return getRetrofit().create(AuthService.class);
    }

    public static UserService createUserService() {
        return getRetrofit().create(UserService.class);
    }

    public static PostsService createPostsService() {
        return getRetrofit().create(PostsService.class);
    }

    public static VtingPostService createVtingService() {
        return getRetrofit().create(VtingPostService.class);
    }

    public static CommentService createCommentService() {
        return getRetrofit().create(CommentService.class);
    }

    public static VtingCommentService createVtingCommentService() {
        return getRetrofit().create(VtingCommentService.class);
    }

    public static MessageService createMessageService() {
        return getRetrofit().create(MessageService.class);
    }

    public static PlatformService createPlatformService() {
        return getRetrofit().create(PlatformService.class);
    }

    public static AssetsService createAssetsService() {
        return getRetrofit().create(AssetsService.class);
    }
}
