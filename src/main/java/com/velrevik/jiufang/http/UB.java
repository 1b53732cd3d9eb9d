/*
 * Reports ad events to the server: uploadView posts to ad/view and uploadClick to ad/click. Both
 * build the shared fields through params() and send through upload(), which adds the channel. The
 * shorter overloads send an empty request id, and every response is ignored.
 */
package com.velrevik.jiufang.http;

import android.content.Context;

import com.velrevik.jiufang.BaseApplication;
import com.lzy.okgo.model.HttpParams;

/**
 * 广告事件上报：展示 ad/view，点击 ad/click
 */
public class UB {

    public static void uploadView(Context context, String adId, String place, int isLoad, int isShow, int errorCode) {
        uploadView(context, adId, place, isLoad, isShow, errorCode, "");
    }

    public static void uploadView(Context context, String adId, String place, int isLoad, int isShow, int errorCode,
                                  String requestId) {
        // is_show is the only field ad/view adds to the shared set; ad/click sends the shared
        // fields alone.
        HttpParams params = params(adId, place, isLoad, errorCode, requestId);
        params.put("is_show", isShow);
        upload(context, "ad/view", params);
    }

    public static void uploadClick(Context context, String adId, String place, int isLoad, int errorCode) {
        uploadClick(context, adId, place, isLoad, errorCode, "");
    }

    public static void uploadClick(Context context, String adId, String place, int isLoad, int errorCode,
                                   String requestId) {
        upload(context, "ad/click", params(adId, place, isLoad, errorCode, requestId));
    }

    /**
     * The five fields common to both reports; the short overloads pass request_id as an empty
     * string.
     */
    private static HttpParams params(String adId, String place, int isLoad, int errorCode, String requestId) {
        HttpParams params = new HttpParams();
        params.put("ad_id", adId);
        params.put("place", place);
        params.put("is_load", isLoad);
        params.put("error_code", errorCode);
        params.put("request_id", requestId);
        return params;
    }

    private static void upload(Context context, String url, HttpParams params) {
        // Added here so every view and click report carries BaseApplication.CHANNEL.
        params.put("channel", BaseApplication.CHANNEL);
        // The callback body is empty, so a successful report changes nothing on the client.
        OKGoUtils.excutePost2(context, url, params, 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
            }
        });
    }
}
