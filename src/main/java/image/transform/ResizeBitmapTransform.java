/*
 * Base class for Glide bitmap transformations. It turns the requested output size into a concrete
 * width and height, hands the bitmap and Glide's bitmap pool to a subclass, and wraps any new
 * bitmap as a pooled resource.
 */
package image.transform;

import com.bumptech.glide.util.Util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.Transformation;

public abstract class ResizeBitmapTransform implements Transformation<Bitmap> {

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Sizes that Util.isValidDimensions rejects go to the exception below.
        if (Util.isValidDimensions(outWidth, outHeight)) {
            BitmapPool pool = Glide.get(context).getBitmapPool();
            Bitmap toTransform = resource.get();
            // Integer.MIN_VALUE stands for the original size
            int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
            int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
            // The subclass gets the application context, so it does not keep a reference to an
            // activity context.
            Bitmap transformed = transformBitmap(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);
            // When the subclass returns the very same bitmap, the original resource is handed back
            // unchanged. A new bitmap is wrapped with the pool so that Glide can recycle it later.
            return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, pool);
        }
        throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero" + " and not Target.SIZE_ORIGINAL");
    }

    /**
     * 在子类中实现
     */
    protected abstract Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap bitmap, int width, int height);
}
