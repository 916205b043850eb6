/*
 * Supplies one shared factory instance whose drawable is a rounded rectangle filled with the
 * theme's background colour and rounded by the stander_corner dimension.
 */
package app.drawable;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.backdrop.BaseDrawableFactory;


public class ThemeDrawableFactory extends BaseDrawableFactory {

    private static ThemeDrawableFactory instance;

    private ThemeDrawableFactory() {
        super();
    }

    public static ThemeDrawableFactory getInstance() {
        // The outer check skips locking once the instance exists; the inner one, under the class
        // lock, keeps two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ThemeDrawableFactory.class) {
                if (instance == null) {
                    instance = new ThemeDrawableFactory();
                }
            }
        }

        return instance;
    }

    @Override
    public Drawable createDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.stander_corner));
        drawable.setColor(AppConfig.getInstance().getTheme().getBackgroundColor().intValue());

        return drawable;
    }
}
