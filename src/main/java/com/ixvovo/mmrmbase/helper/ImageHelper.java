/*
 * Static Glide helpers that load URL images into ImageViews, or deliver them as Bitmaps through a
 * callback: plain, rounded-corner, circular, and density-scaled map-pin bitmaps. The ImageView
 * loaders follow the same sequence. They return early if the activity is finished or the view is
 * null. An empty URL sets the common placeholder drawable without starting a request. Otherwise
 * they paint a placeholder background colour, clear it on success, restore it on failure, and
 * report to an optional ImageLoadListener. Plain and corner loads build on
 * getDefaultGlideRequestBuilder. Circular loads use their own bitmap request and shape the result
 * with transferToSquareBitmap or createRoundImageWithBorder.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import app.util.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageHelper {
    // Screen density of xxhdpi, used as the reference density for scaling map pin sizes
    private static final float XXHDPI_SCALE_FACTOR = 3.0f;

    /**
     * Reported by the ImageView loaders after Glide finishes. The RequestListener callbacks that
     * call it return false, so Glide still applies the loaded or error drawable itself.
     */
    public interface ImageLoadListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * loadImageBitmap calls this only on success. loadStoreMapPinBitmap calls it on every outcome,
     * falling back to a decoded placeholder.
     */
    public interface BitmapLoadListener {
        void onComplete(Bitmap bitmap);
    }

    /**
     * These overloads pass 0 for the placeholder and error IDs, which
     * getDefaultGlideRequestBuilder replaces with the common placeholder drawable.
     */
    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        loadImage(context, imageView, imageUrl, 0, 0, null);
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl, int placeHolderId) {
        loadImage(context, imageView, imageUrl, placeHolderId, 0, null);
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl, int placeHolderId, int errorImageId) {
        loadImage(context, imageView, imageUrl, placeHolderId, errorImageId, null);
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl, int placeHolderId, int errorImageId, ImageLoadListener listener) {
        if (AppUtils.isActivityFinished(context) || imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // The background colour shows behind the placeholder and any transparent pixels until
            // the request ends.
            imageView.setBackgroundColor(ContextCompat.getColor(context, AppConfig.getResourceHelper().getColorId("image_placeholder")));
            getDefaultGlideRequestBuilder(context, imageUrl, placeHolderId, errorImageId)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // errorImageId here is the caller's value, not the fallback chosen
                            // inside getDefaultGlideRequestBuilder. Because false is returned,
                            // Glide then applies the builder's error drawable to the view after
                            // this callback.
                            if (imageView != null) {
                                imageView.setImageResource(errorImageId);
                                imageView.setBackgroundColor(ContextCompat.getColor(context, AppConfig.getResourceHelper().getColorId("image_placeholder")));
                            }
                            if (listener != null) {
                                listener.onFailed();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (imageView != null) {
                                // Removes the loading colour so it does not show through
                                // transparent areas of the loaded image.
                                imageView.setBackground(null);
                            }
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            imageView.setImageResource(AppConfig.getResourceHelper().getDrawableId("img_common_placeholder_pic_n"));
        }
    }

    /**
     * Nothing is reported for an empty URL, a finished activity or a failed load, because
     * onLoadFailed is empty. The default CustomTarget size asks Glide for the image at its
     * original dimensions.
     */
    public static void loadImageBitmap(Context context, String imageUrl, BitmapLoadListener loadListener) {
        if (TextUtils.isEmpty(imageUrl) || AppUtils.isActivityFinished(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .dontAnimate()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (loadListener != null) {
                            loadListener.onComplete(resource);
                        }
                    }
                });
    }

    /**
     * A radius of 0 selects the defaultImageCornerRadius dimension in the full overload.
     */
    public static void loadImageWithCorner(Context context, ImageView imageView, String imageUrl) {
        loadImageWithCorner(context, imageView, imageUrl, 0, RoundedCornersTransformation.CornerType.ALL, 0, 0, null);
    }

    public static void loadImageWithCorner(Context context, ImageView imageView, String imageUrl, int cornerRadiusPx, RoundedCornersTransformation.CornerType cornerType, int placeHolderId, int errorImageId) {
        loadImageWithCorner(context, imageView, imageUrl, cornerRadiusPx, cornerType, placeHolderId, errorImageId, null);
    }

    public static void loadImageWithCorner(Context context, ImageView imageView, String imageUrl, int cornerRadiusPx, RoundedCornersTransformation.CornerType cornerType, int placeHolderId, int errorImageId, ImageLoadListener listener) {
        if (AppUtils.isActivityFinished(context) || imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setBackgroundColor(ContextCompat.getColor(context, AppConfig.getResourceHelper().getColorId("image_placeholder")));
            int useCornerRadiusPx = cornerRadiusPx;
            // Any non-positive radius, including negatives, falls back to the dimension resource;
            // for example, -4 behaves like 0.
            if (useCornerRadiusPx <= 0) {
                useCornerRadiusPx = context.getResources().getDimensionPixelSize(R.dimen.defaultImageCornerRadius);
            }
            // The transforms run in order: the image is first centre-cropped to the view's size,
            // then the corners of that cropped frame are rounded with margin 0.
            RequestOptions requestOptions = new RequestOptions().transform(
                    new CenterCrop(),
                    new RoundedCornersTransformation(useCornerRadiusPx, 0, cornerType));
            getDefaultGlideRequestBuilder(context, imageUrl, placeHolderId, errorImageId)
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // No null check is needed here, because imageView was checked at entry
                            // and the callback captures the same reference.
                            imageView.setImageResource(errorImageId);
                            imageView.setBackgroundColor(ContextCompat.getColor(context, AppConfig.getResourceHelper().getColorId("image_placeholder")));
                            if (listener != null) {
                                listener.onFailed();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            imageView.setBackground(null);
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            imageView.setImageResource(AppConfig.getResourceHelper().getDrawableId("img_common_placeholder_pic_n"));
        }
    }

    public static void loadImageWithCorner(Context context, ImageView imageView, String imageUrl, RoundedCornersTransformation.CornerType cornerType) {
        loadImageWithCorner(context, imageView, imageUrl, 0, cornerType, 0, 0, null);
    }

    public static void loadRoundImage(Context context, ImageView imageView, String imageUrl, boolean isDrawBorder) {
        loadRoundImage(context, imageView, imageUrl, isDrawBorder, 0, 0, null);
    }

    public static void loadRoundImage(Context context, ImageView imageView, String imageUrl, boolean isDrawBorder, int placeHolderId) {
        loadRoundImage(context, imageView, imageUrl, isDrawBorder, placeHolderId, 0, null);
    }

    public static void loadRoundImage(Context context, ImageView imageView, String imageUrl, boolean isDrawBorder, int placeHolderId, int errorImageId) {
        loadRoundImage(context, imageView, imageUrl, isDrawBorder, placeHolderId, errorImageId, null);
    }

    public static void loadRoundImage(Context context, ImageView imageView, String imageUrl, boolean isDrawBorder, int placeHolderId, int errorImageId, ImageLoadListener listener) {
        if (AppUtils.isActivityFinished(context) || imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setBackgroundColor(ContextCompat.getColor(context, AppConfig.getResourceHelper().getColorId("image_placeholder")));
            // This request does not go through getDefaultGlideRequestBuilder. Zero placeholder and
            // error IDs are therefore not replaced with the common placeholder, and no disk cache
            // strategy is set here.
            RequestBuilder<Bitmap> requestBuilder = Glide
                    .with(context).asBitmap();
            int imageViewWidthPx = imageView.getWidth();
            int imageViewHeightPx = imageView.getHeight();
            // Before layout both sizes are 0, so no override is set and Glide measures the target
            // view instead. After layout, a 200x200 view requests a bitmap sized to 200x200.
            if (imageViewWidthPx != 0 && imageViewHeightPx != 0) {
                requestBuilder = requestBuilder
                        .override(imageView.getWidth(), imageView.getHeight());
            }
            requestBuilder
                    .dontAnimate()
                    .placeholder(placeHolderId)
                    .error(errorImageId)
                    .load(imageUrl)
                    .into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            // The activity may have finished while the load ran asynchronously, so
                            // this is checked again before the view is touched.
                            if (!AppUtils.isActivityFinished(context) && imageView != null) {
                                imageView.setBackground(null);
                                RoundedBitmapDrawable circularBitmapDrawable;

                                if (isDrawBorder) {
                                    imageView.setImageDrawable(createRoundImageWithBorder(context, resource));
                                } else {
                                    // Cropping to a centred square first makes the circle cover
                                    // the middle of the image rather than one of its ends.
                                    circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), transferToSquareBitmap(resource));
                                    circularBitmapDrawable.setCircular(true);
                                    imageView.setImageDrawable(circularBitmapDrawable);
                                }
                            }
                            // The listener is told of success even when the activity had finished
                            // and nothing was drawn.
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onResourceCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable drawable) {
                            if (!AppUtils.isActivityFinished(context) && imageView != null) {
                                // drawable is the error drawable Glide resolved from errorImageId,
                                // which may be null when no error drawable was set.
                                imageView.setImageDrawable(drawable);
                                imageView.setBackgroundColor(ContextCompat.getColor(context, AppConfig.getResourceHelper().getColorId("image_placeholder")));

                            }
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    });
        } else {
            imageView.setImageResource(AppConfig.getResourceHelper().getDrawableId("img_common_placeholder_pic_n"));
        }
    }

    /**
     * The listener is called in every case: with the downloaded bitmap, or with placeHolderId
     * decoded as a bitmap when the URL is empty, the activity has finished or the load fails.
     */
    public static void loadStoreMapPinBitmap(Context context, String imageUrl, int mapPinImageWidth, int mapPinImageHeight, int placeHolderId, BitmapLoadListener loadListener) {
        if (TextUtils.isEmpty(imageUrl) || AppUtils.isActivityFinished(context)) {
            if (loadListener != null) {
                loadListener.onComplete(BitmapFactory.decodeResource(context.getResources(), placeHolderId));
            }
            return;
        }

        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .override(getDeviceScaleWidth(context, mapPinImageWidth), getDeviceScaleHeight(context, mapPinImageHeight))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        if (loadListener != null) {
                            loadListener.onComplete(BitmapFactory.decodeResource(context.getResources(), placeHolderId));
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (loadListener != null) {
                            loadListener.onComplete(bitmap);
                        }
                    }
                });
    }

    /**
     * Bypasses both the memory and disk caches, so the URL is fetched again on every call. Unlike
     * the other loaders, it has no finished-activity or null-view guard.
     */
    public static void loadImageWithoutCache(Context context, ImageView mImageView, String url) {
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageView);
    }

    /**
     * A 0 placeholder or error ID is replaced with the common placeholder drawable. These
     * reassignments only change local copies of the parameters. DiskCacheStrategy.RESOURCE caches
     * the decoded, transformed result rather than the original download.
     */
    private static RequestBuilder<Drawable> getDefaultGlideRequestBuilder(Context context, String imageUrl, int placeHolderId, int errorImageId) {
        if (placeHolderId == 0) {
            placeHolderId = AppConfig.getResourceHelper().getDrawableId("img_common_placeholder_pic_n");
        }

        if (errorImageId == 0) {
            errorImageId = AppConfig.getResourceHelper().getDrawableId("img_common_placeholder_pic_n");
        }

        return Glide
                .with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeHolderId)
                .error(errorImageId);
    }


    /**
     * Returns a new square bitmap whose side is the shorter edge, with the source drawn centred so
     * that the longer dimension is cropped evenly on both sides. A null source returns null.
     */
    public static Bitmap transferToSquareBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();
        int desSize = Math.min(width, height);

        Bitmap dest = Bitmap.createBitmap(desSize, desSize, Bitmap.Config.ARGB_8888);

        int destWidth = dest.getWidth();
        int destHeight = dest.getHeight();

        // Since dest's side is the minimum, the else branch only runs when the sizes are equal and
        // yields 0. For a 400x300 source: -(400-300) = -100, halved to -50, which centres the
        // middle 300 columns.
        int widthOffset = width > destWidth ? -(width - destWidth) : width - destWidth;
        widthOffset /= 2;

        // For a 300x500 source: -(250-150) = -100, which keeps rows 100 to 399. For a height equal
        // to the side, the offset is 0.
        int heightOffset = height > destHeight ? -(height / 2 - destHeight / 2) : height / 2 - destHeight / 2;

        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, widthOffset, heightOffset, null);

        return dest;
    }

    private static int getDeviceScaleWidth(Context context, int mapPinImageWidth) {
        // The cast truncates; for example, 45 * 0.5 = 22.5 becomes 22 pixels.
        return (int) (mapPinImageWidth * getScaleFactor(context));
    }

    private static int getDeviceScaleHeight(Context context, int mapPinImageHeight) {
        return (int) (mapPinImageHeight * getScaleFactor(context));
    }

    /**
     * Densities at or above xxhdpi keep the given size, so sizes are never enlarged. Lower
     * densities shrink it proportionally; for example, hdpi at 1.5 gives 1.5 / 3.0 = 0.5.
     */
    private static double getScaleFactor(Context context) {
        if (context.getResources().getDisplayMetrics().density >= XXHDPI_SCALE_FACTOR) {
            return 1;
        } else {
            return context.getResources().getDisplayMetrics().density / XXHDPI_SCALE_FACTOR;
        }
    }

    /**
     * Draws the bitmap centred on a square canvas 5% larger than its shorter edge, strokes a
     * circle in the fixed_white colour resource around the canvas edge, and returns it as a
     * centred circular drawable. Example: for 200x300, minSize is 200, borderSize is 10 and
     * canvasSize is 210; the image is drawn at (5, -45), so its top and bottom are cropped.
     */
    private static Drawable createRoundImageWithBorder(Context context, Bitmap original) {
        float width = original.getWidth();
        float height = original.getHeight();
        float minSize = Math.min(width, height);

        // The cast truncates the border to whole pixels; images with a shorter edge under 20
        // pixels get a border of 0.
        float borderSize = (int) (minSize * 0.05f);
        int canvasSize = (int) (minSize + borderSize);

        Bitmap workingBitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(workingBitmap);

        float left = (canvasSize - width) / 2;
        float top = (canvasSize - height) / 2;

        canvas.drawBitmap(original, left, top, null);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke straddles its path. With radius canvasSize/2, the outer half falls outside the
        // canvas, so doubling the width leaves borderSize visible inside. In the 210 example, that
        // is a ring from radius 95 to 105.
        paint.setStrokeWidth(borderSize * 2);
        paint.setColor(ContextCompat.getColor(context, AppConfig.getResourceHelper().getColorId("fixed_white")));
        // The canvas is square, so using the width for both coordinates still gives its centre.
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getWidth() / 2f, canvasSize / 2f, paint);

        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), workingBitmap);
        roundDrawable.setGravity(Gravity.CENTER);
        roundDrawable.setCircular(true);
        return roundDrawable;
    }
}
