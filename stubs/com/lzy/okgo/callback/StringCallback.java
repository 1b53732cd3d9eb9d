// Stand-in for the OkGo HTTP library: the callback that receives a response body as text.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    /** An HTTP 2xx answer, on the main thread. */
    public abstract void onSuccess(Response<String> response);

    /** A failed call or a non-2xx answer, on the main thread. */
    public void onError(Response<String> response) {
    }
}
