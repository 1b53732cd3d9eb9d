/*
 * Callback given the raw response text of a successful request.
 */
package com.velrevik.jiufang.http;

/**
 * 请求成功的回调
 */
public interface StrCallBack {
    void requestOk(String response);
}
