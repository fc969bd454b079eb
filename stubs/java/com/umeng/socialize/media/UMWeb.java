// Stand-in for the share SDK's web-link media (not served by the registries here): the link card is
// never sent anywhere, since no platform app is installed, so nothing of it is kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
