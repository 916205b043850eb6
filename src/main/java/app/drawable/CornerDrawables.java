/*
 * Builds card-background drawables whose rounded corners sit either at the bottom or at the top,
 * filling them with card colors taken from the app style. A single lazily created instance is
 * shared, and each create call returns a new GradientDrawable that callers own.
 */
package app.drawable;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.backdrop.BaseDrawableFactory;


public class CornerDrawables extends BaseDrawableFactory {

    private static CornerDrawables instance = null;


    private CornerDrawables() {
    }

    /**
     * The instance is created on the first call only; the null check is repeated inside the lock
     * so that two threads racing past the outer check do not both construct one.
     */
    public static CornerDrawables getInstance() {
        if (instance == null) {
            synchronized (CornerDrawables.class) {
                if (instance == null) {
                    instance = new CornerDrawables();
                }
            }
        }
        return instance;
    }


    public Drawable createBottomRoundedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // The eight radii are x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so the four leading zeros keep the top corners square and round only the
        // bottom ones.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, getContext().getResources().getDimension(R.dimen.cornerRadius), getContext().getResources().getDimension(R.dimen.cornerRadius), getContext().getResources().getDimension(R.dimen.cornerRadius), getContext().getResources().getDimension(R.dimen.cornerRadius)});
        drawable.setColor(AppConfig.getInstance().getStyle().getCardBottomColor());
        return drawable;
    }

    public Drawable createTopRoundedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // Here the pairs are reversed: the first four values round the top-left and top-right
        // corners, and the trailing zeros keep the bottom square.
        drawable.setCornerRadii(new float[]{getContext().getResources().getDimension(R.dimen.cornerRadius), getContext().getResources().getDimension(R.dimen.cornerRadius), getContext().getResources().getDimension(R.dimen.cornerRadius), getContext().getResources().getDimension(R.dimen.cornerRadius), 0, 0, 0, 0});
        drawable.setColor(AppConfig.getInstance().getStyle().getCardTopColor());
        return drawable;
    }

}
