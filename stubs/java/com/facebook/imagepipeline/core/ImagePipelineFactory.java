// Stand-in for the image library's pipeline factory: its pipeline clears the memory cache of Glide, which loads the images here.
package com.facebook.imagepipeline.core;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;

public class ImagePipelineFactory {

    private static final ImagePipelineFactory instance = new ImagePipelineFactory();

    public static ImagePipelineFactory getInstance() {
        return instance;
    }

    public ImagePipeline getImagePipeline() {
        return new ImagePipeline();
    }

    public static class ImagePipeline {

        public void clearMemoryCaches() {
            // Clears Glide's memory cache, unlike Fresco, which clears its own.
            Glide.get(Fresco.getContext()).clearMemory();
        }
    }
}
