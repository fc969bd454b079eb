// Stand-in for the third-party web view's resource request (not served by the registries here):
// it carries nothing the app reads.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceRequest {
}
