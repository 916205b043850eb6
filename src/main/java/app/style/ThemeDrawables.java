/*
 * Builds themed drawables from one lazily created instance. Some are rounded rectangles whose
 * colours come from AppConfig's theme colours and whose radii come from dimension resources.
 * Others are progress-bar layer drawables copied from a resource and recoloured. Colours are read
 * from AppConfig on each call, so a changed theme colour applies to drawables made afterwards.
 * getContext comes from BaseDrawableFactory.
 */
package app.style;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import app.backdrop.BaseDrawableFactory;
import app.res.ResourceIdsD;

/**
 * 套用主題色的 Drawable
 */
public class ThemeDrawables extends BaseDrawableFactory {
    /**
     * The private constructor leaves getInstance as the only way to get an instance.
     */
    private ThemeDrawables(){}
    private static ThemeDrawables instance;
    /**
     * Creates the instance on first call, rechecking under a class lock so concurrent first calls
     * build only one.
     */
    public static ThemeDrawables getInstance(){
        if (instance == null) {
            synchronized(ThemeDrawables.class) {
                if (instance == null) {
                    instance = new ThemeDrawables();
                
                }
            }
        }
        return instance;
    }

    public Drawable getBottomRoundedDrawable() {
        GradientDrawable getDraw = new GradientDrawable();
        // setCornerRadii takes x and y radii for top-left, top-right, bottom-right and
        // bottom-left, in that order. Zeros in the first four values leave the top corners square
        // and round only the bottom two.
        getDraw.setCornerRadii(new float[]
                {
                        0,
                        0,
                        0,
                        0,
                        getContext().getResources().getDimension(R.dimen.cornerRadius),
                        getContext().getResources().getDimension(R.dimen.cornerRadius),
                        getContext().getResources().getDimension(R.dimen.cornerRadius),
                        getContext().getResources().getDimension(R.dimen.cornerRadius)
                }
        );
        getDraw.setColor(AppConfig.getInstance().getThemeColors().getBottomRoundedColor());
        return getDraw;
    }

    public Drawable getBottomRoundedAltDrawable() {
        GradientDrawable getDraw = new GradientDrawable();
        // Same bottom-only rounding as getBottomRoundedDrawable, filled with the alternate bottom
        // colour.
        getDraw.setCornerRadii(new float[]{
            0,
            0,
            0,
            0,
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            getContext().getResources().getDimension(R.dimen.cornerRadius)
        });
        getDraw.setColor(AppConfig.getInstance().getThemeColors().getBottomRoundedAltColor());
        return getDraw;
    }

    public Drawable getTopRoundedDrawable() {
        GradientDrawable getDraw = new GradientDrawable();
        // The top-left and top-right pairs get the radius and the bottom pairs are zero, giving a
        // shape rounded only on top.
        getDraw.setCornerRadii(new float[]{
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            0,
            0,
            0,
            0
        });
        getDraw.setColor(AppConfig.getInstance().getThemeColors().getTopRoundedColor());
        return getDraw;
    }

    public Drawable getProgressBarDrawable(){
        Drawable getDraw =  ContextCompat.getDrawable(getContext(), ResourceIdsD.firstId);
        if(getDraw!=null&&getDraw.getConstantState()!=null) {
            // A new LayerDrawable built from the loaded drawable's constant state is edited and
            // returned. The casts need the resource to be a layer list whose background layer is a
            // GradientDrawable, or a ClassCastException is thrown.
            getDraw =(LayerDrawable)getDraw.getConstantState().newDrawable();
            LayerDrawable layerDrawable =(LayerDrawable)getDraw;
            
            GradientDrawable progress1 =(GradientDrawable)layerDrawable.findDrawableByLayerId(android.R.id.background);
            progress1.setCornerRadius(getContext().getResources().getDimension(R.dimen.progressRadius));
            progress1.setColor(AppConfig.getInstance().getThemeColors().getProgressBackgroundColor());
            
            GradientDrawable progress2 = new GradientDrawable();
            progress2.setCornerRadius(getContext().getResources().getDimension(R.dimen.progressRadius));
            progress2.setColor(AppConfig.getInstance().getThemeColors().getProgressColor());
            // ClipDrawable draws a left-anchored share of its shape set by its level, which
            // ProgressBar drives from 0 to 10000. A level of 5000 draws the left half; the
            // secondary layer below works the same way.
            ClipDrawable clip2 = new ClipDrawable(progress2, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            layerDrawable.setDrawableByLayerId(android.R.id.progress, clip2);
    
            GradientDrawable progress3 = new GradientDrawable();
            progress3.setCornerRadius(getContext().getResources().getDimension(R.dimen.progressRadius));
            progress3.setColor(AppConfig.getInstance().getThemeColors().getSecondaryProgressColor());
            ClipDrawable clip3 = new ClipDrawable(progress3, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, clip3);
        }
        // When the drawable or its constant state is missing, the loaded value, possibly null,
        // comes back without theme colours.
        return getDraw;
    }

    public Drawable getTopRoundedAltDrawable(){
        GradientDrawable getDraw = new GradientDrawable();
        // Rounded only on top, with the top-rounded colour read from the theme colours.
        getDraw.setCornerRadii(new float[]{
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            getContext().getResources().getDimension(R.dimen.cornerRadius),
            0,
            0,
            0,
            0
        });
        getDraw.setColor(AppConfig.getInstance().getThemeColors().getTopRoundedColor());
        return getDraw;
    }

    /**
     * Recolours only the background layer with the track colour and radius; the progress layers
     * stay as the resource defines them.
     */
    public Drawable getProgressTrackDrawable(){
        Drawable getDraw = ContextCompat.getDrawable(getContext(), ResourceIdsD.firstId);
        if(getDraw!=null&&getDraw.getConstantState()!=null) {
            LayerDrawable layerDrawable =(LayerDrawable)getDraw.getConstantState().newDrawable();
            getDraw = layerDrawable;
            GradientDrawable progress1 =(GradientDrawable)layerDrawable.findDrawableByLayerId(android.R.id.background);
            progress1.setCornerRadius(getContext().getResources().getDimension(R.dimen.progressRadius));
            progress1.setColor(AppConfig.getInstance().getThemeColors().getProgressTrackColor());
        }else{
            return getDraw;
        }
        return getDraw;
    }

    public Drawable getProgressBarAltDrawable(){
        // Same layering and colours as getProgressBarDrawable, but copied from secondId, so only
        // the base layer list differs.
        Drawable getDraw =  ContextCompat.getDrawable(getContext(), ResourceIdsD.secondId);
        if(getDraw!=null&&getDraw.getConstantState()!=null) {
            LayerDrawable layerDrawable =(LayerDrawable)getDraw.getConstantState().newDrawable();
            getDraw = layerDrawable;
            GradientDrawable progress1 =(GradientDrawable)layerDrawable.findDrawableByLayerId(android.R.id.background);
            progress1.setCornerRadius(getContext().getResources().getDimension(R.dimen.progressRadius));
            progress1.setColor(AppConfig.getInstance().getThemeColors().getProgressBackgroundColor());
    
            GradientDrawable progress2 = new GradientDrawable();
            progress2.setCornerRadius(getContext().getResources().getDimension(R.dimen.progressRadius));
            progress2.setColor(AppConfig.getInstance().getThemeColors().getProgressColor());
            ClipDrawable clip2 = new ClipDrawable(progress2, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            layerDrawable.setDrawableByLayerId(android.R.id.progress, clip2);
    
            GradientDrawable progress3 = new GradientDrawable();
            progress3.setCornerRadius(getContext().getResources().getDimension(R.dimen.progressRadius));
            progress3.setColor(AppConfig.getInstance().getThemeColors().getSecondaryProgressColor());
            ClipDrawable clip3 = new ClipDrawable(progress3, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, clip3);
        }
        return getDraw;
    }
    
    public Drawable getMiddleRoundedDrawable(){
        GradientDrawable getDraw = new GradientDrawable();
        // The pairs are top-left, top-right, bottom-right and bottom-left, so only the two
        // right-hand corners get the small radius.
        getDraw.setCornerRadii(new float[]{0,0,
            getContext().getResources().getDimension(R.dimen.smallCornerRadius),
            getContext().getResources().getDimension(R.dimen.smallCornerRadius),
            getContext().getResources().getDimension(R.dimen.smallCornerRadius),
            getContext().getResources().getDimension(R.dimen.smallCornerRadius),0,0
        });
        getDraw.setColor(AppConfig.getInstance().getThemeColors().getMiddleRoundedColor());
        return getDraw;
    }

    public Drawable getProgressDrawable() {
        // Alias for getProgressBarDrawable, with the same themed layers and the same fallback.
        return getProgressBarDrawable();
    }
}
