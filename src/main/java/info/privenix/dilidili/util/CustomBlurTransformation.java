/*
 * Blurs bitmaps for Glide with RenderScript's intrinsic blur and writes the result back into the
 * input bitmap. Each transform creates and destroys its own RenderScript context. The radius is
 * fixed at 25. The cache key and hashCode come from the library BlurTransformation class name, not
 * this class's name.
 */
package info.privenix.dilidili.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jess.arms.http.imageloader.glide.BlurTransformation;

import java.security.MessageDigest;

public class CustomBlurTransformation extends BitmapTransformation {
    private static final String className = BlurTransformation.class.getName();
    private static final byte[] classNameBytes = className.getBytes(Key.CHARSET);
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts.
     */
    private int radius = 25;
    private Context context;

    public CustomBlurTransformation(Context context) {
        this.context = context;
        radius = 25;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the class-name bytes feed the key, so the radius never changes which cache entry is
        // used.
        messageDigest.update(classNameBytes);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            Allocation allocation = Allocation.createFromBitmap(rs, toTransform);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, allocation.getElement());
            script.setInput(allocation);
            script.setRadius(radius);
            script.forEach(allocation);
            // The blurred pixels overwrite toTransform, which is returned as is; outWidth and
            // outHeight are not used.
            allocation.copyTo(toTransform);
        } catch (Exception e) {
            // On failure the stack trace is printed and the bitmap is still returned, without the
            // blur.
            e.printStackTrace();
        } finally {
            if (rs != null) {
                // Destroying in finally releases the RenderScript context even when the blur
                // throws.
                rs.destroy();
            }
        }
        return toTransform;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BlurTransformation;

    }

    @Override
    public int hashCode() {
        return className.hashCode();
    }
}
