/*
 * HttpException subtype that ReLoginObserver singles out to open SSOActivity.
 */
package com.talvevio.vting.api.rx;

import retrofit2.Response;

public class ReLoginException extends HttpException {

    ReLoginException(Response<?> response) {
        super(response);
    }
}
