/*
 * Sends HTTP requests through OkGo. Every method first builds the same headers: device id, version
 * name, channel and a token cookie. The token is read from the user preferences on each call, so a
 * login or logout applies to the next request. On success the body is parsed as JSON, and the
 * StrCallBack gets the raw body only when its code equals Constant.RSP_SUCCESS. Parse failures are
 * caught, so no callback follows. excutePost2 targets a separate host.
 */
package com.velrevik.jiufang.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrevik.jiufang.BaseApplication;
import com.velrevik.jiufang.Constant;
import com.velrevik.jiufang.util.PackageUtils;
import com.velrevik.jiufang.util.ShareManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class OKGoUtils {


    /**
     * Posts to the main API path; the int parameter does not affect the request.
     */
    public static void excutePost(final Context context, String url, HttpParams httpParams,
                                  int i, final StrCallBack callback){

        HttpHeaders headers = new HttpHeaders();
        headers.put("device-id", BaseApplication.device_id);
        headers.put("ver", PackageUtils.getVersionName());
        headers.put("channel", BaseApplication.CHANNEL);
        String token = new ShareManager(context,"user").getShare("token");
        headers.put("cookie", "token="+token);

        OkGo.<String>post("http://www.sample-app.example/api/v1/"+url)
                .params(httpParams)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String json = response.body();
                            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                            // A missing or non-numeric code throws into the catch below, so the
                            // caller gets no callback, the same as for a non-success code.
                            int code = jsonObject.get("code").getAsInt();
                            if (code==Constant.RSP_SUCCESS){
                                callback.requestOk(json);
                            }
                        }catch (Exception e) {

                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Network and HTTP errors only reach OkGo's default handling; the
                        // StrCallBack is never told.
                        super.onError(response);
                    }
                });
    }





    /**
     * Same as excutePost but as a GET, with the params sent in the query string and the body
     * logged.
     */
    public static void excuteGet(final Context context, String url, HttpParams httpParams,
                                 int i, final StrCallBack callback){
        HttpHeaders headers = new HttpHeaders();
        headers.put("device-id", BaseApplication.device_id);
        headers.put("ver", PackageUtils.getVersionName());
        headers.put("channel", BaseApplication.CHANNEL);
        String token = new ShareManager(context,"user").getShare("token");
        headers.put("cookie", "token="+token);

        OkGo.<String>get("http://www.sample-app.example/api/v1/"+url)
                .params(httpParams)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String json = response.body();
                            Log.d("response", json);
                            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                            int code = jsonObject.get("code").getAsInt();
                            // msg must also be present, otherwise getAsString throws and even a
                            // success code skips the callback.
                            String msg = jsonObject.get("msg").getAsString();
                            if (code==Constant.RSP_SUCCESS){
                                callback.requestOk(json);
                            }
                        }catch (Exception e) {

                        }

                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Same as excutePost but aimed at the separate host; BaseApplication uses it for session
     * reports.
     */
    public static void excutePost2(final Context context, String url, HttpParams httpParams,
                                   int i, final StrCallBack callback){

        HttpHeaders headers = new HttpHeaders();
        headers.put("device-id", BaseApplication.device_id);
        headers.put("ver", PackageUtils.getVersionName());
        headers.put("channel", BaseApplication.CHANNEL);
        String token = new ShareManager(context,"user").getShare("token");
        headers.put("cookie", "token="+token);

        OkGo.<String>post("http://ad.sample-app.example/api/"+url)
                .params(httpParams)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String json = response.body();
                            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                            int code = jsonObject.get("code").getAsInt();
                            if (code==Constant.RSP_SUCCESS){
                                callback.requestOk(json);
                            }
                        }catch (Exception e) {

                        }


                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Like excuteGet, except that a non-success code shows the server's msg in a short toast on
     * the passed context.
     */
    public static void excuteGet3(final Context context, String url, HttpParams httpParams,
                                 int i, final StrCallBack callback){
        HttpHeaders headers = new HttpHeaders();
        headers.put("device-id", BaseApplication.device_id);
        headers.put("ver", PackageUtils.getVersionName());
        headers.put("channel", BaseApplication.CHANNEL);
        String token = new ShareManager(context,"user").getShare("token");
        headers.put("cookie", "token="+token);

        OkGo.<String>get("http://www.sample-app.example/api/v1/"+url)
                .params(httpParams)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String json = response.body();
                            Log.d("response", json);
                            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                            int code = jsonObject.get("code").getAsInt();
                            String msg = jsonObject.get("msg").getAsString();
                            if (code==Constant.RSP_SUCCESS){
                                callback.requestOk(json);
                            } else {
                                Toast.makeText(context, ""+msg, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e) {

                        }

                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


}
