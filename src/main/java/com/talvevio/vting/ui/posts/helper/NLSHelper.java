/*
 * Keeps one NLSModel.NLS entry per language, fetched from the platform service's getNLSToken call
 * and cached as JSON in private SharedPreferences. getNLSModel reads the cache and picks the entry
 * for the requested language. While that entry's expireTime is still ahead, it hands the entry
 * straight to the callback. Otherwise it refetches, overwrites the cache and calls back with the
 * fresh entry, or with the stale one if the request fails. saveNLSModel only refreshes the cache.
 * Both methods share the same preferences file and key, so whatever was stored last is what
 * getNLSModel reads next.
 */
package com.talvevio.vting.ui.posts.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.platform.NLSModel;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NLSHelper {

    /**
     * Preferences file and the single key under which the whole NLSModel is stored as one JSON
     * string.
     */
    private static final String SP_NAME_NLS = "sp_vting_nls";
    private static final String SP_KEY_NLS = "sp_key_nls";

    public static interface NLSCallback {
        void onGetNLS(NLSModel.NLS model);
    }

    private Gson mGson;

    public NLSHelper() {
        mGson = new Gson();
    }

    public void getNLSModel(final AudioRecorder.Language language, final NLSCallback callback) {
        final SharedPreferences sp = VTApplication.getInstance().getSharedPreferences(SP_NAME_NLS, Context.MODE_PRIVATE);

        // With nothing cached yet, the JSON of a freshly built NLSModel is the default, so
        // fromJson always has a string to parse.
        String json = sp.getString(SP_KEY_NLS, mGson.toJson(new NLSModel()));
        NLSModel model = mGson.fromJson(json, NLSModel.class);
        // Seconds, not milliseconds, because expireTime is compared against this value.
        long now  = System.currentTimeMillis() / 1000;

        NLSModel.NLS nls;
        switch (language) {
            case ChineseCantonese:
                nls = model.cantonese;
                break;
            case English:
                nls = model.english;
                break;
            case ChineseDialect:
                nls = model.dialect;
                break;
            case Chinese:
            // Chinese, and any other language, falls back to the general entry.
            default:
                nls = model.general;
        }

        // The check is strict: an entry whose expireTime equals now counts as expired and triggers
        // a refetch.
        if(nls.expireTime > now) {
            if(callback != null) callback.onGetNLS(nls);
        } else {
            APIService.createPlatformService()
                    .getNLSToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<NLSModel>() {
                        @SuppressLint("ApplySharedPref")
                        @Override
                        public void onNext(NLSModel nlsModel) {
                            // The refetch is observed on the main thread, and commit() writes
                            // synchronously, so the cache is updated before the callback below
                            // runs.
                            sp.edit().putString(SP_KEY_NLS, mGson.toJson(nlsModel)).commit();

                            switch (language) {
                                case ChineseCantonese:
                                    if((callback != null)) callback.onGetNLS(nlsModel.cantonese);
                                    break;
                                case English:
                                    if((callback != null)) callback.onGetNLS(nlsModel.english);
                                    break;
                                case ChineseDialect:
                                    if((callback != null)) callback.onGetNLS(nlsModel.dialect);
                                    break;
                                case Chinese:
                                    if((callback != null)) callback.onGetNLS(nlsModel.general);
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the caller still receives the entry read from the cache,
                            // even though it has expired.
                            if(callback != null) callback.onGetNLS(nls);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    /**
     * Fetches and caches the whole model whatever the expiry; nothing is returned, and a failed
     * request leaves the existing cache untouched.
     */
    public void saveNLSModel() {
        APIService.createPlatformService()
                .getNLSToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NLSModel>() {
                    @SuppressLint("ApplySharedPref")
                    @Override
                    public void onNext(NLSModel nlsModel) {
                        VTApplication.getInstance()
                                .getSharedPreferences(SP_NAME_NLS, Context.MODE_PRIVATE)
                                .edit()
                                .putString(SP_KEY_NLS, mGson.toJson(nlsModel))
                                .commit();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
