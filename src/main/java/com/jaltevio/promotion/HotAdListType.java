/*
 * Captures the full generic type of an ad-list response so Gson can deserialize it despite type
 * erasure; the handler is only stored.
 */
package com.jaltevio.promotion;

import com.jaltevio.promotion.entity.HotAdEntity;
import com.jaltevio.promotion.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HotAdListType extends TypeToken<ResponseResult<ArrayList<HotAdEntity>>> {
    final HotAdsResponseHandler handler;
    HotAdListType(HotAdsResponseHandler handler) {
        this.handler = handler;
    }
}
