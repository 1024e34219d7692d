// Stand-in for MVPArms (com.jess.arms): written from this app's callers; the engine an ImageLoader
// hands its requests to (the app's GlideImageLoaderStrategy).
package com.jess.arms.http.imageloader;

import android.content.Context;
import android.support.annotation.Nullable;

public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    void loadImage(@Nullable Context ctx, @Nullable T config);
}
