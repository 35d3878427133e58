/*
 * Parses the ad-list response and stores its data in the shared PromotionData, where the banner
 * adapters read it. Nothing is notified when ads arrive, and a failed request leaves the stored
 * ads unchanged.
 */
package com.jaltevio.promotion;

import com.jaltevio.promotion.entity.HotAdEntity;
import com.jaltevio.promotion.entity.ResponseResult;
import com.jaltevio.promotion.support.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.msebera.android.httpclient.Header;

import java.util.List;

final class HotAdsResponseHandler implements ApiCallback {
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            ResponseResult<List<HotAdEntity>> result = new Gson()
                    .fromJson(responseBody, new HotAdListType(this).getType());
            // A body that parses to null clears the stored ads.
            PromotionData.getInstance().setHotAds(result == null ? null : result.getData());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody,
                          Throwable error) {

    }
}
