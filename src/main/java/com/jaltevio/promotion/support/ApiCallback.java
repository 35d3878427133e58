/*
 * Callback for a text HTTP response, giving status, headers and body, plus the error on failure.
 */
package com.jaltevio.promotion.support;

import cz.msebera.android.httpclient.Header;

public interface ApiCallback {
    void onSuccess(int statusCode, Header[] headers, String responseBody);

    void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error);
}
