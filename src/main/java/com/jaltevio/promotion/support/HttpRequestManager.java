/*
 * Sends POST requests through its own asynchronous HTTP client and hands each response to the
 * given ApiCallback via ApiResponseHandler.
 */
package com.jaltevio.promotion.support;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class HttpRequestManager {
    private AsyncHttpClient client = new AsyncHttpClient();

    public void postRequest(String url, RequestParams params, ApiCallback callback) {
        client.post(url, params, new ApiResponseHandler(callback));
    }
}
