/*
 * Captures the full generic type of an app-list response so Gson can deserialize it despite type
 * erasure; the handler is only stored.
 */
package com.jaltevio.promotion;

import com.jaltevio.promotion.entity.HotAppEntity;
import com.jaltevio.promotion.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HotAppListType extends TypeToken<ResponseResult<ArrayList<HotAppEntity>>> {
    final HotAppsResponseHandler handler;
    HotAppListType(HotAppsResponseHandler handler) {
        this.handler = handler;
    }
}
