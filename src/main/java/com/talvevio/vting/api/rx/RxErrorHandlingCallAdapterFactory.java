/*
 * Wraps the stock RxJava2 adapter. Retrofit calls get with each service method's return type, and
 * only Observable types receive ErrorMappingAdapter, which lets the stock adapter make the call
 * and then swaps the error it emits through convert. Single, Flowable, Maybe and Completable
 * methods keep the stock adapter unchanged.
 */
package com.talvevio.vting.api.rx;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava2 call adapter whose Observables fail with this package's exceptions: a non-2xx response
 * becomes an HttpException carrying the backend's {"msg": "..."} text, and a 401 (missing or
 * expired token) a ReLoginException, which ReLoginObserver answers by asking for a new login.
 * Network errors pass through unchanged.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Created without a scheduler, so each call runs on whatever scheduler its subscriber picks.
     */
    private final RxJava2CallAdapterFactory mOriginal = RxJava2CallAdapterFactory.create();

    private RxErrorHandlingCallAdapterFactory() {
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @SuppressWarnings("unchecked")
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = mOriginal.get(returnType, annotations, retrofit);
        // A null result means the stock factory cannot handle this type, which lets Retrofit try
        // its next factory.
        if (adapter == null || getRawType(returnType) != Observable.class) {
            return adapter;
        }
        // The cast is unchecked and relies on the stock adapter for an Observable type producing
        // an Observable.
        return new ErrorMappingAdapter<>((CallAdapter<Object, Observable<Object>>) adapter);
    }

    private static final class ErrorMappingAdapter<R> implements CallAdapter<R, Observable<Object>> {
        private final CallAdapter<R, Observable<Object>> mWrapped;

        ErrorMappingAdapter(CallAdapter<R, Observable<Object>> wrapped) {
            mWrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return mWrapped.responseType();
        }

        @Override
        public Observable<Object> adapt(Call<R> call) {
            return mWrapped.adapt(call)
                    .onErrorResumeNext((Throwable throwable) -> Observable.error(convert(throwable)));
        }
    }

    private static Throwable convert(Throwable throwable) {
        if (!(throwable instanceof retrofit2.HttpException)) {
            return throwable;
        }
        Response<?> response = ((retrofit2.HttpException) throwable).response();
        // Only status 401 becomes ReLoginException. Every other non-2xx status becomes this
        // package's HttpException.
        if (response.code() == 401) {
            return new ReLoginException(response);
        }
        return new HttpException(response);
    }
}
