/*
 * Builds theme-coloured drawables for views: a progress-bar drawable made from a layered resource,
 * plus plain GradientDrawables for a border, a divider, a card background and a flat fill. Every
 * colour is read from the current AppConfig theme when the method is called, and the Context comes
 * from the inherited getContext(). One shared instance is handed out by getInstance(), which
 * creates it lazily and checks twice around a class-level lock.
 */
package app.drawable;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import app.backdrop.BaseDrawableFactory;

import com.ixvovo.mmrmmember.MemberDrawableResourceId;

import app.util.AppUtils;

public class ProgressDrawableFactory extends BaseDrawableFactory {

    private static ProgressDrawableFactory instance;

    private ProgressDrawableFactory() {
    }

    public static ProgressDrawableFactory getInstance() {
        if (instance == null) {
            synchronized (ProgressDrawableFactory.class) {
                if (instance == null) {
                    instance = new ProgressDrawableFactory();
                }
            }
        }
        return instance;
    }

    public Drawable getProgressBarDrawable() {
        Drawable progressBarDrawable = ContextCompat.getDrawable(getContext(), MemberDrawableResourceId.drawableResId);
        if (progressBarDrawable != null && progressBarDrawable.getConstantState() != null) {
            // If the resource is missing or has no constant state, the skipped branch means the
            // drawable comes back unthemed, or null.
            progressBarDrawable = progressBarDrawable.getConstantState().newDrawable();
            // Precondition: the resource must be a LayerDrawable whose background layer is a
            // GradientDrawable, or these casts throw ClassCastException.
            LayerDrawable layerDrawable = (LayerDrawable) progressBarDrawable;
            GradientDrawable background = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
            background.setCornerRadius(getContext().getResources().getDimension(R.dimen.DIMEN_CORNER_RADIUS));
            background.setColor(AppConfig.getInstance().getTheme().getProgressBackgroundColor());
            GradientDrawable progress = new GradientDrawable();
            progress.setCornerRadius(getContext().getResources().getDimension(R.dimen.DIMEN_PROGRESS_RADIUS));
            progress.setColor(AppConfig.getInstance().getTheme().getProgressColor());
            // ProgressBar drives the clip through the drawable level (0 to 10000); with LEFT
            // gravity and HORIZONTAL clipping, a level of 5000 reveals the left half of the
            // rounded bar.
            layerDrawable.setDrawableByLayerId(android.R.id.progress, new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL));
            GradientDrawable secondaryProgress = new GradientDrawable();
            secondaryProgress.setCornerRadius(getContext().getResources().getDimension(R.dimen.DIMEN_PROGRESS_RADIUS));
            secondaryProgress.setColor(AppConfig.getInstance().getTheme().getSecondaryProgressColor());
            // The secondary layer is built the same way with its own colour, so both bars share
            // the same rounded shape.
            layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, new ClipDrawable(secondaryProgress, Gravity.LEFT, ClipDrawable.HORIZONTAL));
        }
        return progressBarDrawable;
    }

    public Drawable getBorderDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // Corners are 5dp. The 0.5dp stroke is cast down to whole pixels: at density 3.0 it is
        // 1.5px, which becomes 1px.
        drawable.setCornerRadius(AppUtils.dpToPxFloat(getContext(), 5.0f));
        drawable.setStroke((int) AppUtils.dpToPxFloat(getContext(), 0.5f), AppConfig.getInstance().getTheme().getBorderColor());
        return drawable;
    }

    public Drawable getDividerDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // The intrinsic size is 1dp wide and 0 tall.
        drawable.setSize(AppUtils.dpToPx(getContext(), 1), 0);
        drawable.setColor(AppConfig.getInstance().getTheme().getDividerColor());
        return drawable;
    }

    public Drawable getCardBackgroundDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(AppConfig.getInstance().getTheme().getCardBackgroundColor());
        return drawable;
    }

    public Drawable getPlainDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(AppConfig.getInstance().getTheme().getPlainColor());
        return drawable;
    }
}
