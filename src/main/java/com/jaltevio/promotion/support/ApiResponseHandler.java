/*
 * Adapter that passes each success or failure of a TextHttpResponseHandler straight on to an
 * ApiCallback, with the body as a string.
 */
package com.jaltevio.promotion.support;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class ApiResponseHandler extends TextHttpResponseHandler {
    final ApiCallback callback;

    ApiResponseHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Nothing is parsed here; the callback gets the raw text.
        callback.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        callback.onFailure(statusCode, headers, responseString, throwable);
    }
}
