// Stand-in for the OkGo HTTP library: the response handed to a callback.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /** The answer's text; null when the call failed without an answer. */
    public T body() {
        return body;
    }
}
