/*
 * Runtime exception whose message comes from a failed Retrofit response, preferring the msg field
 * of its JSON error body over the status line.
 */
package com.talvevio.vting.api.rx;

import android.support.annotation.Nullable;

import com.google.gson.Gson;

import retrofit2.Response;

class HttpException extends RuntimeException {
    private static String getMessage(Response<?> response) {
        checkNotNull(response);
        String error = "HTTP " + response.code() + " " + response.message();
        // If a later step throws, the text from the step before is kept: an unreadable body keeps
        // the status line, and a non-JSON body keeps its raw text.
        try {
            error = response.errorBody().string();
            error = new Gson().fromJson(error, ErrorMsg.class).msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    HttpException(Response<?> response) {
        super(getMessage(response));
    }

    private static <T> void checkNotNull(@Nullable T object) {
        if (object == null) {
            throw new NullPointerException("response == null");
        }
    }
}
