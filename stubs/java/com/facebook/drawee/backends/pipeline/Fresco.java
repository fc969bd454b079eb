// Stand-in for the image library's entry point: keeps the application context that the memory cache needs.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    static Context context;

    public static void initialize(Context context) {
        // Only the context is kept; Fresco's initialize also builds the image pipeline.
        Fresco.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
