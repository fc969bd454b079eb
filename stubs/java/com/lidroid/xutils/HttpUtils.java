// Stand-in for xUtils 2 HTTP (not served by the registries here): sends requests over the network with OkHttp
// on its background threads and reports the outcome on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client = new OkHttpClient();

    // Nothing is cached here, so every request already goes to the network.
    public HttpUtils configCurrentHttpCacheExpiry(long expiryMillis) {
        return this;
    }

    public HttpUtils configSoTimeout(int timeoutMillis) {
        client = client.newBuilder().readTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /**
     * Returns nothing here; xUtils returns an HttpHandler that can cancel the request.
     */
    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, new RequestParams(), callBack);
    }

    // The body text becomes ResponseInfo.result (callers use RequestCallBack<String>).
    public <T> void send(HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        Request request;
        try {
            request = params.toRequest(method, url);
        } catch (IllegalArgumentException e) {
            fail(callBack, new HttpException(e.toString(), e));
            return;
        }
        mainHandler.post(callBack::onStart);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e.toString(), e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.code() >= 300) {
                        fail(callBack, new HttpException(response.code() + " " + response.message()));
                        return;
                    }
                    final ResponseInfo<T> info = new ResponseInfo<>((T) body.string());
                    mainHandler.post(() -> callBack.onSuccess(info));
                } catch (IOException e) {
                    fail(callBack, new HttpException(e.toString(), e));
                }
            }
        });
    }

    private <T> void fail(final RequestCallBack<T> callBack, final HttpException error) {
        mainHandler.post(() -> callBack.onFailure(error, error.getMessage()));
    }
}
