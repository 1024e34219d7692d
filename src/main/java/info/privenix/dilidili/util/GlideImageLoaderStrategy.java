/*
 * Turns a GlideImageConfig into Glide RequestOptions and starts loading into the config's target
 * view. Blur uses this package's RenderScript transformation on API 21–22 and the library
 * BlurTransformation on other versions. Nothing is loaded for a null context or for an Activity
 * that is finishing or destroyed.
 */
package info.privenix.dilidili.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;
import com.jess.arms.http.imageloader.glide.BlurTransformation;

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<GlideImageConfig> {


    @Override
    public void loadImage(Context ctx, GlideImageConfig config) {
        RequestOptions requestOptions = new RequestOptions();
        if (config.isCenterCrop())
            requestOptions.centerCrop();

        if (config.isCircleCrop())
            requestOptions.circleCrop();
        if (config.getBlurRadius() != 0) {
            // On API 21 and 22 the fixed-radius CustomBlurTransformation is used, so the
            // configured radius takes effect only on other versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                requestOptions.transform(new CustomBlurTransformation(ctx));
            } else {
                requestOptions.transform(new BlurTransformation(config.getBlurRadius()));
            }
        }
        requestOptions.skipMemoryCache(config.isSkipMemoryCache());
        requestOptions.priority(config.getPriority());
        if (config.isDiskCacheNone()) {
            // 不作任何缓存
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        // An errorRes of 0 leaves no error drawable set.
        if (config.getErrorRes() != 0)
            requestOptions.error(config.getErrorRes());
        if (ctx != null) {
            // Glide.with rejects a destroyed Activity, so the load is skipped then. isDestroyed
            // exists only from API 17, hence the version guard. Non-Activity contexts always load.
            if (!(ctx instanceof Activity) || (!((Activity) ctx).isFinishing() &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) ctx).isDestroyed())))
                Glide.with(ctx)
                        .load(config.getModel())
                        .transition(config.isCrossFade() ? new DrawableTransitionOptions().crossFade() : new DrawableTransitionOptions().dontTransition())
                        .apply(requestOptions)
                        .into(config.getImageView());
        }
    }
}
