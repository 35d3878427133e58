/*
 * Generic wrapper that exposes the typed payload of a response.
 */
package com.jaltevio.promotion.entity;

// 接口返回: {"data": ...}
public class ResponseResult<T> {
    private T data;

    public T getData() {
        return data;
    }
}
