/*
 * Parses the app-list response into the shared PromotionData and reports the outcome through an
 * optional LoadCallback. This tells a caller of loadPromotionData whether the promotion screen can
 * open.
 */
package com.jaltevio.promotion;

import com.jaltevio.promotion.entity.HotAppEntity;
import com.jaltevio.promotion.entity.ResponseResult;
import com.jaltevio.promotion.support.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.msebera.android.httpclient.Header;

import java.util.List;

final class HotAppsResponseHandler implements ApiCallback {
    final LoadCallback callback;

    HotAppsResponseHandler(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            ResponseResult<List<HotAppEntity>> result = new Gson()
                    .fromJson(responseBody, new HotAppListType(this).getType());

            PromotionData.getInstance().setHotApps(result == null ? null : result.getData());
            if (callback != null) {
                // Reports true only when the parsed list is non-empty; a null result or empty data
                // reports false.
                callback.onResult(PromotionLauncher.hasHotApps());
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON leaves the previously stored apps in place but still reports false.
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody,
                          Throwable error) {
        // A failed request changes no stored data and only reports false.
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
