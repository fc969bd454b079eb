// Stand-in for xUtils 2 HTTP (not served by the registries here): carries a successful answer to
// RequestCallBack.onSuccess; result is the response body text.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /**
     * xUtils also reports status and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
