/*
 * Builds popup background drawables in the current theme's colors. One lazily created instance is
 * shared, and each method returns a fresh GradientDrawable that rounds either the top or the
 * bottom corners with a large or small radius from resources. Top-rounded shapes use the popup
 * header color and bottom-rounded ones the content color, so a top and bottom pair of the same
 * size fits a header stacked over a content area.
 */
package app.drawable.theme;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.backdrop.BaseDrawableFactory;

public class DrawableProvider extends BaseDrawableFactory {
    private static DrawableProvider instance;

    private DrawableProvider() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static DrawableProvider getInstance() {
        if (instance == null) {
            synchronized (DrawableProvider.class) {
                if (instance == null) {
                    instance = new DrawableProvider();
                }
            }
        }
        return instance;
    }

    /**
     * A square-cornered fill in the popup content color, read from AppConfig on every call so the
     * result follows the theme active when it is made.
     */
    public Drawable createSolidDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(AppConfig.getInstance().getThemeColors().getPopupContentColor());
        return drawable;
    }

    public Drawable createLargeBottomRoundedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // setCornerRadii takes x and y radii for top-left, top-right, bottom-right and bottom-left
        // in that order, so the leading zeros keep the top corners square; getDimension returns
        // the radius already converted to pixels.
        drawable.setCornerRadii(
                new float[]{0, 0
                        , 0, 0
                        , getContext().getResources().getDimension(R.dimen.largeCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.largeCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.largeCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.largeCornerRadius)
                });

        drawable.setColor(AppConfig.getInstance().getThemeColors().getPopupContentColor());

        return drawable;
    }

    public Drawable createLargeTopRoundedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // The radius fills the first four slots, rounding top-left and top-right, while the
        // trailing zeros keep the bottom corners square.
        drawable.setCornerRadii(
                new float[]{getContext().getResources().getDimension(R.dimen.largeCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.largeCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.largeCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.largeCornerRadius)
                        , 0, 0, 0, 0
                });

        drawable.setColor(AppConfig.getInstance().getThemeColors().getPopupHeaderColor());

        return drawable;
    }

    /**
     * Same shape as the large bottom-rounded drawable, but using the smallCornerRadius dimension.
     */
    public Drawable createSmallBottomRoundedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(
                new float[]{0, 0
                        , 0, 0
                        , getContext().getResources().getDimension(R.dimen.smallCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.smallCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.smallCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.smallCornerRadius)
                });

        drawable.setColor(AppConfig.getInstance().getThemeColors().getPopupContentColor());

        return drawable;
    }

    public Drawable createSmallTopRoundedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(
                new float[]{getContext().getResources().getDimension(R.dimen.smallCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.smallCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.smallCornerRadius)
                        , getContext().getResources().getDimension(R.dimen.smallCornerRadius)
                        , 0, 0, 0, 0
                });

        drawable.setColor(AppConfig.getInstance().getThemeColors().getPopupHeaderColor());

        return drawable;
    }

}
