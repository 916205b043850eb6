/*
 * An eagerly created singleton that forwards each call to DrawableProvider's singleton, so every
 * call returns whatever drawable DrawableProvider makes at that moment.
 */
package coupontheme;

import android.graphics.drawable.Drawable;

import app.drawable.theme.DrawableProvider;

/**
 * Popup backgrounds of the coupon screens; they are the themed popup drawables of
 * DrawableProvider.
 */
public class CouponDrawableProvider {
    private static final CouponDrawableProvider instance = new CouponDrawableProvider();

    private CouponDrawableProvider() {
    }

    public static CouponDrawableProvider getInstance() {
        return instance;
    }

    public Drawable createSolidDrawable() {
        return DrawableProvider.getInstance().createSolidDrawable();
    }

    /**
     * Maps to the large bottom-rounded variant rather than a default size.
     */
    public Drawable createBottomRoundedDrawable() {
        return DrawableProvider.getInstance().createLargeBottomRoundedDrawable();
    }
}
