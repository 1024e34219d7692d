/*
 * Holds the settings for one image load by the Glide strategy. The nested Builder collects the
 * model, target view, crop, cache, blur, error and priority settings, and build checks that a view
 * was given. The private constructor copies the builder's fields into this object and into the
 * inherited imageView and placeholder fields. Getters then expose the settings to the loader.
 */
package info.privenix.dilidili.util;

import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.jess.arms.http.imageloader.ImageConfig;

import info.privenix.dilidili.R;

public class GlideImageConfig extends ImageConfig {

    private Object model;
    private boolean circleCrop;
    private boolean centerCrop;
    private boolean crossFade;
    private boolean diskCacheNone;
    private boolean skipMemoryCache;
    /**
     * These field defaults are always overwritten by the constructor, so the builder's defaults
     * are the ones that apply.
     */
    private int errorRes = 0;
    private int blurRadius = 0;
    private Priority priority = Priority.NORMAL;

    private GlideImageConfig(Builder builder) {
        this.model = builder.model;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholderRes == 0 ? builder.placeholderRes : R.mipmap.logo2_foreground;
        this.circleCrop = builder.circleCrop;
        this.centerCrop = builder.centerCrop;
        this.crossFade = builder.crossFade;
        this.diskCacheNone = builder.diskCacheNone;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.errorRes = builder.errorRes;
        this.blurRadius = builder.blurRadius;
        this.priority = builder.priority;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Object getModel() {
        return this.model;
    }

    public boolean isCircleCrop() {
        return this.circleCrop;
    }

    public boolean isCenterCrop() {
        return this.centerCrop;
    }

    public boolean isCrossFade() {
        return this.crossFade;
    }

    public boolean isDiskCacheNone() {
        return this.diskCacheNone;
    }

    public boolean isSkipMemoryCache() {
        return this.skipMemoryCache;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public Priority getPriority() {
        return priority;
    }

    /**
     * Setters return the builder for chaining. Each build copies the current values, so later
     * setter calls do not change configs already built.
     */
    public static final class Builder {
        private Object model;
        private ImageView imageView;
        private int placeholderRes;
        private boolean circleCrop = false;
        private boolean centerCrop = true;
        private boolean crossFade = true;
        private boolean skipMemoryCache = false;
        /**
         * The error image defaults to the logo; passing 0 to errorPic makes the loader set no
         * error drawable.
         */
        private int errorRes = R.mipmap.logo2_foreground;
        private boolean diskCacheNone = false;
        /**
         * 0 means no blur; the loader adds a blur transform only when this is non-zero.
         */
        private int blurRadius = 0;
        private int fallbackRes = R.mipmap.logo2_foreground;
        /**
         * The loader passes this value straight into the Glide request options.
         */
        private Priority priority = Priority.NORMAL;

        private Builder() {
        }

        public Builder url(Object model) {
            this.model = model;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder isCircle(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        public Builder placeholder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder isCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public Builder crossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public Builder errorPic(int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public Builder setDiskCacheNone(boolean diskCacheNone) {
            this.diskCacheNone = diskCacheNone;
            return this;
        }

        public Builder blurValue(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        public Builder setFallbackRes(int fallbackRes) {
            this.fallbackRes = fallbackRes;
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        /**
         * The image view is the only field checked here; a null model is passed on to Glide as is.
         */
        public GlideImageConfig build() {
            if (imageView == null)
                throw new IllegalStateException("imageview is required");
            return new GlideImageConfig(this);
        }
    }

}
