/*
 * Supplies one shared factory whose drawable is a card with a soft edge: a translucent black
 * rounded rectangle underneath and a rounded rectangle in the theme's card colour laid over it,
 * shrunk on every side so the lower layer shows as a thin border.
 */
package app.theme;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;


import app.backdrop.BaseDrawableFactory;

public class LayeredDrawableFactory extends BaseDrawableFactory {

    private static LayeredDrawableFactory instance;

    private LayeredDrawableFactory() {
        super();
    }

    public static LayeredDrawableFactory getInstance() {
        if (instance == null) {
            synchronized (LayeredDrawableFactory.class) {
                if (instance == null) {
                    instance = new LayeredDrawableFactory();
                }
            }
        }

        return instance;
    }

    @Override
    public Drawable createDrawable() {
        // Shadow Drawable
        GradientDrawable shadowDrawable = new GradientDrawable();
        shadowDrawable.setShape(GradientDrawable.RECTANGLE);
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // getDimensionPixelSize rounds the dimension to whole pixels, so both layers share the
        // same integer corner radius.
        shadowDrawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.cornerRadius));
        // Both gradient colours are the same, so the linear gradient renders as a flat tint.
        shadowDrawable.setColors(new int[] {
                Color.parseColor("#0f000000"),
                Color.parseColor("#0f000000")
        });

        // Base Drawable
        GradientDrawable baseDrawable = new GradientDrawable();
        baseDrawable.setShape(GradientDrawable.RECTANGLE);
        baseDrawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.cornerRadius));
        baseDrawable.setColor(AppConfig.getInstance().getTheme().getCardColor().intValue());

        // Array order is drawing order: index 0 is drawn first and index 1 on top of it, which the
        // inset call below relies on.
        LayerDrawable layerDrawable = new LayerDrawable(
                new Drawable[] {
                        shadowDrawable,
                        baseDrawable
                }
        );

        // Insetting layer 1 by shadowInset on all four sides exposes that width of the shadow
        // around the card; with a 3 px inset on a 100 px wide drawable, the card spans 94 px.
        layerDrawable.setLayerInset(
                1,
                getContext().getResources().getDimensionPixelSize(R.dimen.shadowInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.shadowInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.shadowInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.shadowInset)
        );
        return layerDrawable;
    }
}
