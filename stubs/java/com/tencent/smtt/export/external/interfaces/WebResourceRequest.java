// Stand-in for the third-party web view's resource request (not served by the registries here):
// wraps the framework's request.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceRequest {

    private final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }
}
