// Stand-in for MVPArms (com.jess.arms): written from this app's callers; passes image requests to the
// strategy it was built with.
package com.jess.arms.http.imageloader;

import android.content.Context;

public final class ImageLoader {
    private final BaseImageLoaderStrategy mStrategy;

    public ImageLoader(BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        mStrategy.loadImage(context, config);
    }
}
