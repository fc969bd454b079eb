// Stand-in for xUtils 2 HTTP (not served by the registries here): holds the request methods the app names.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * xUtils also has PUT, DELETE and others.
         */
        GET, POST
    }
}
