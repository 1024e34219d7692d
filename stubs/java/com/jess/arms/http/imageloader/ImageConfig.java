// Stand-in for MVPArms (com.jess.arms): written from this app's callers; the settings of one image
// load, extended by the app's GlideImageConfig.
package com.jess.arms.http.imageloader;

import android.widget.ImageView;

public class ImageConfig {
    protected ImageView imageView;
    protected int placeholder;

    public ImageView getImageView() {
        return imageView;
    }
}
