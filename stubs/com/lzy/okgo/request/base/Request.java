// Stand-in for the OkGo HTTP library: the shared request base, sent through OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

public abstract class Request<T> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final HttpHeaders headers = new HttpHeaders();

    protected Request(String url) {
        this.url = url;
    }

    public Request<T> params(HttpParams p) {
        params.map.putAll(p.map);
        return this;
    }

    public Request<T> headers(HttpHeaders h) {
        headers.map.putAll(h.map);
        return this;
    }

    /** The OkHttp request (URL and body) for this method. */
    protected abstract okhttp3.Request.Builder builder();

    /** Sends the request; the callback hears back on the main thread. */
    public void execute(final StringCallback callback) {
        okhttp3.Request request = builder().headers(Headers.of(headers.map)).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // In this stub, a failed call reaches onError with only a null body, and a non-2xx
                // answer with only its text; OkGo's own Response also carries the HTTP code and
                // the exception.
                deliver(callback, null, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response r) {
                try {
                    deliver(callback, r.body().string(), r.isSuccessful());
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private static void deliver(StringCallback cb, String body, boolean ok) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                cb.onSuccess(new Response<>(body));
            } else {
                cb.onError(new Response<>(body));
            }
        });
    }
}
