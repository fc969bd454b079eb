// Stand-in for the image library's drawee view (the served 1.3.0 does not run on this host's framework):
// an ImageView that loads the given image URI (http, file, or res://<package>/<id>) by handing on to Glide 3.7.0.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.clear(this);
        if (uri == null) {
            setImageDrawable(null);
        } else if ("res".equals(uri.getScheme())) {
            // res://<package>/<resource id>: a picture of the app's own resources
            Glide.with(getContext()).load(Integer.valueOf(uri.getLastPathSegment())).into(this);
        } else {
            Glide.with(getContext()).load(uri).into(this);
        }
    }
}
