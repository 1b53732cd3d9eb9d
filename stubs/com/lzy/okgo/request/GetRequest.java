// Stand-in for the OkGo HTTP library: a GET whose params go into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder builder() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.map.entrySet()) {
            u.addQueryParameter(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(u.build()).get();
    }
}
