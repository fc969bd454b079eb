// Stand-in for the share SDK's image media (not served by the registries here): the image is never
// sent anywhere, since no platform app is installed, so nothing of it is kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
