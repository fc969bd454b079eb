// Stand-in for xUtils 2 HTTP (not served by the registries here): headers and body parameters (text or File)
// of one request, turned into an OkHttp request: GET puts them in the query string, POST sends a form, or a
// multipart form when a File is present.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestParams {

    private final List<Map.Entry<String, String>> headers = new ArrayList<>();
    private final List<Map.Entry<String, Object>> bodyParams = new ArrayList<>();

    public RequestParams() {
    }

    // The app passes its URL here (the argument names a charset); parameters are always sent as UTF-8.
    public RequestParams(String charset) {
    }

    public void addHeader(String name, String value) {
        headers.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    public void setHeader(String name, String value) {
        headers.removeIf(h -> h.getKey().equalsIgnoreCase(name));
        addHeader(name, value);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new AbstractMap.SimpleEntry<>(name, file));
    }

    // Builds the request; throws IllegalArgumentException when url is not an http(s) URL.
    public Request toRequest(HttpMethod method, String url) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> h : headers) {
            builder.addHeader(h.getKey(), h.getValue());
        }
        // This stub has no separate query parameters, as xUtils has through
        // addQueryStringParameter, so for GET the body parameters form the query string.
        if (method == HttpMethod.GET) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> p : bodyParams) {
                query.addQueryParameter(p.getKey(), Objects.toString(p.getValue(), null));
            }
            return builder.url(query.build()).get().build();
        }
        boolean hasFile = false;
        for (Map.Entry<String, Object> p : bodyParams) {
            hasFile |= p.getValue() instanceof File;
        }
        RequestBody body;
        if (hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> p : bodyParams) {
                if (p.getValue() instanceof File) {
                    File file = (File) p.getValue();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(p.getKey(), file.getName(), RequestBody.create(mediaType, file));
                } else {
                    multipart.addFormDataPart(p.getKey(), Objects.toString(p.getValue(), ""));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> p : bodyParams) {
                form.add(p.getKey(), Objects.toString(p.getValue(), ""));
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }
}
