// Stand-in for xUtils 2 HTTP (not served by the registries here): the callback of HttpUtils.send, called on
// the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    // Called on the main thread before the request goes out.
    public void onStart() {
    }

    // Progress is not reported here; the method exists for callers that override it.
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
