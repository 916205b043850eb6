/*
 * Builds the app's themed Drawable objects in code, taking colours from AppConfig and sizes from
 * R.dimen values or values passed through AppUtils. Callers reach it through the lazily created
 * singleton, and every builder reads its Resources through getContext() from BaseDrawableFactory.
 * Most builders fill a single GradientDrawable with a shape, radius, colour and sometimes a
 * stroke. The selector builders put pairs of layered shapes, or named resource images, into
 * StateListDrawables keyed on the selected, enabled or checked state. A block of alias methods at
 * the end forwards other names onto those builders, so one builder can back several call sites.
 */
package app.backdrop;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;


import app.util.AppUtils;

/**
 * Every builder dereferences getContext().getResources() or passes getContext() on, so the context
 * from the base class must be available before any method here runs.
 */
public class DrawableFactory extends BaseDrawableFactory {

    /**
     * Set once by getInstance and never cleared, so one factory serves the whole process. Nothing
     * else is kept between calls; colours are read afresh on each build.
     */
    private static DrawableFactory instance = null;

    /**
     * Private so that getInstance is the only way to get the factory.
     */
    private DrawableFactory(){
    }

    public static DrawableFactory getInstance(){
        // The outer test skips the lock once the factory exists. The second test, inside the class
        // lock, stops two threads that both saw null from each creating a factory.
        if(instance == null){
            synchronized (DrawableFactory.class){
                if(instance == null){
                    instance = new DrawableFactory();
                }
            }
        }
        return instance;
    }


    public Drawable progressBar() {
        // Starts from the pgb_a layer list so its layer order and ids are kept, while the colours
        // and the two progress layers are replaced below.
        Drawable pgbDrawable = ContextCompat.getDrawable(getContext(), R.drawable.pgb_a);
        // If the resource can't be loaded or has no constant state, the loaded result is returned
        // unthemed, and that result may be null.
        if (pgbDrawable != null && pgbDrawable.getConstantState() != null) {
            // newDrawable creates a new Drawable object from the resource's constant state. The
            // cast requires pgb_a to be a layer list and throws ClassCastException otherwise.
            LayerDrawable layerDrawable = (LayerDrawable) pgbDrawable.getConstantState().newDrawable();

            //pgb_a
            GradientDrawable drawableBackGround = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
            // The background layer must exist and be a shape. A missing android.R.id.background
            // layer gives null from the lookup and a NullPointerException here.
            drawableBackGround.setCornerRadius(getContext().getResources().getDimension(R.dimen.progressCornerRadius));
            // intValue() turns the configured colour into an int at build time, so a later change
            // in AppConfig does not recolour a bar that was already built.
            drawableBackGround.setColor(AppConfig.getInstance().getColors().getProgressBackgroundColor().intValue());
            GradientDrawable drawableProgress = new GradientDrawable();
            drawableProgress.setCornerRadius(getContext().getResources().getDimension(R.dimen.innerCornerRadius));
            drawableProgress.setColor(AppConfig.getInstance().getColors().getProgressColor().intValue());
            // ClipDrawable shows only the share of its shape given by its level, counted from the
            // left. ProgressBar sets that level from progress: progress 30 of max 100 gives level
            // 3000 of 10000, which reveals the left 30%.
            ClipDrawable clipProgress = new ClipDrawable(drawableProgress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            // Swapping by id keeps pgb_a's stacking order. The progress and secondaryProgress ids
            // must be present in pgb_a, or setDrawableByLayerId returns false and that layer is
            // not replaced.
            layerDrawable.setDrawableByLayerId(android.R.id.progress, clipProgress);
            GradientDrawable drawableSecondProgress = new GradientDrawable();
            drawableSecondProgress.setCornerRadius(getContext().getResources().getDimension(R.dimen.innerCornerRadius));
            // The secondary bar is clipped the same way and uses innerCornerRadius like the
            // primary bar, but is filled with the emphasis colour.
            drawableSecondProgress.setColor(AppConfig.getInstance().getColors().getEmphasisColor().intValue());
            ClipDrawable clipSecondProgress = new ClipDrawable(drawableSecondProgress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, clipSecondProgress);

            // The returned drawable is the themed layer list only on this path.
            pgbDrawable = layerDrawable;
        }
        return pgbDrawable;
    }

    public Drawable checkableTinted() {

        // Loads rect_tinted and recolours a new instance in the tint colour. The resource must be
        // a shape, or the cast to GradientDrawable throws.
        Drawable returnDrawable = ContextCompat.getDrawable(getContext(), R.drawable.rect_tinted);
        // With no drawable or no constant state, the resource is returned as loaded, or null.
        if (returnDrawable != null && returnDrawable.getConstantState() != null) {
            GradientDrawable drawableCheckedTinted = (GradientDrawable) returnDrawable.getConstantState().newDrawable();
            drawableCheckedTinted.setColor(AppConfig.getInstance().getColors().getTintColor().intValue());
            returnDrawable = drawableCheckedTinted;
        }
        return returnDrawable;
    }

    public Drawable selectorIndicator() {
        // A state list matches in insertion order and uses the first entry whose states all hold.
        // The empty set matches any state, so it must come last; put first, it would always show
        // the unselected layer.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedLayer());
        stateListDrawable.addState(new int[]{}, unselectedLayer());
        return stateListDrawable;
    }

    /**
     * 選中的layerlist：底層色塊與上下內縮的色塊
     */
    public Drawable selectedLayer() {
        // cross gets no setShape call, but a GradientDrawable draws a rectangle by default, so it
        // matches the other layers. Both layers take the indicator colour, so the selected state
        // draws as one solid block.
        GradientDrawable cross = new GradientDrawable();
        cross.setColor(AppConfig.getInstance().getColors().getIndicatorColor().intValue());
        GradientDrawable underlined = new GradientDrawable();
        underlined.setShape(GradientDrawable.RECTANGLE);
        underlined.setColor(AppConfig.getInstance().getColors().getIndicatorColor().intValue());

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{cross, underlined});
        // Layer 1 is inset by layerInset at top and bottom only. getDimensionPixelSize rounds the
        // dimension to whole pixels. If layerInset is 3px on a 48px-tall view, the inner layer
        // covers rows 3 to 45.
        layerDrawable.setLayerInset(1,
                0,
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                0,
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset)
        );
        return layerDrawable;
    }

    /**
     * 未選中的layerlist：底層色塊與上下內縮的色塊
     */
    public Drawable unselectedLayer() {
        GradientDrawable cross = new GradientDrawable();
        cross.setShape(GradientDrawable.RECTANGLE);
        // Here the bottom layer keeps the indicator colour and the inset layer takes the
        // unselected colour. Only the top and bottom strips, each layerInset pixels tall, show the
        // indicator.
        cross.setColor(AppConfig.getInstance().getColors().getIndicatorColor().intValue());
        GradientDrawable underlined = new GradientDrawable();
        underlined.setShape(GradientDrawable.RECTANGLE);
        underlined.setColor(AppConfig.getInstance().getColors().getUnselectedIndicatorColor().intValue());

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{cross, underlined});
        layerDrawable.setLayerInset(1,
                0,
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                0,
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset)
        );
        return layerDrawable;
    }

    /**
     * 左側圓角的選中bg
     */
    public Drawable cornerSelector() {
        // Same first-match ordering as selectorIndicator. Both layer drawables are built anew on
        // each call, so a state list never shares them with another view.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, cornerLayerSelected());
        stateListDrawable.addState(new int[]{}, cornerLayerUnselected());
        return stateListDrawable;
    }

    public Drawable cornerLayerSelected() {
        GradientDrawable cornerSelected = new GradientDrawable();
        cornerSelected.setShape(GradientDrawable.RECTANGLE);
        cornerSelected.setColor(AppConfig.getInstance().getColors().getIndicatorColor().intValue());
        // setCornerRadii takes x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, in that order. Only the two left corners get cornerRadius; the right side
        // stays square.
        cornerSelected.setCornerRadii(new float[]{getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius), 0f, 0f, 0f, 0f,
                getContext().getResources().getDimension(R.dimen.cornerRadius), getContext().getResources().getDimension(R.dimen.cornerRadius)});

        GradientDrawable cornerIndicator = new GradientDrawable();
        cornerIndicator.setShape(GradientDrawable.RECTANGLE);
        cornerIndicator.setColor(AppConfig.getInstance().getColors().getIndicatorColor().intValue());
        // The inset shape rounds the same two left corners with innerCornerRadius, so its curve
        // follows the outer one once it is inset.
        cornerIndicator.setCornerRadii(new float[]{getContext().getResources().getDimension(R.dimen.innerCornerRadius),
                getContext().getResources().getDimension(R.dimen.innerCornerRadius), 0f, 0f, 0f, 0f,
                getContext().getResources().getDimension(R.dimen.innerCornerRadius), getContext().getResources().getDimension(R.dimen.innerCornerRadius)});

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{cornerSelected, cornerIndicator});
        // Layer 1 is inset by layerInset on all four sides. With 2px on a 100x40 view, the inner
        // shape is 96x36 at offset (2,2), leaving a 2px rim of the outer layer.
        layerDrawable.setLayerInset(1,
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset)
        );
        return layerDrawable;
    }

    public Drawable cornerLayerUnselected() {
        GradientDrawable cornerSelected = new GradientDrawable();
        cornerSelected.setShape(GradientDrawable.RECTANGLE);
        cornerSelected.setColor(AppConfig.getInstance().getColors().getIndicatorColor().intValue());
        cornerSelected.setCornerRadii(new float[]{getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius), 0f, 0f, 0f, 0f,
                getContext().getResources().getDimension(R.dimen.cornerRadius), getContext().getResources().getDimension(R.dimen.cornerRadius)});

        GradientDrawable cornerIndicator = new GradientDrawable();
        cornerIndicator.setShape(GradientDrawable.RECTANGLE);
        // Only this colour differs from cornerLayerSelected. The inset shape takes the unselected
        // colour, so the indicator colour shows only as the rim.
        cornerIndicator.setColor(AppConfig.getInstance().getColors().getUnselectedIndicatorColor().intValue());
        cornerIndicator.setCornerRadii(new float[]{getContext().getResources().getDimension(R.dimen.innerCornerRadius),
                getContext().getResources().getDimension(R.dimen.innerCornerRadius), 0f, 0f, 0f, 0f,
                getContext().getResources().getDimension(R.dimen.innerCornerRadius), getContext().getResources().getDimension(R.dimen.innerCornerRadius)});

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{cornerSelected, cornerIndicator});
        layerDrawable.setLayerInset(1,
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset)
        );
        return layerDrawable;
    }


    /**
     * 右側圓角的選中bg
     */
    public Drawable bottomCornerSelector() {
        // Pairs bottomLayerSelected with bottomLayerUnselected, selected first, as in the other
        // selectors.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, bottomLayerSelected());
        stateListDrawable.addState(new int[]{}, bottomLayerUnselected());
        return stateListDrawable;
    }

    public Drawable bottomLayerSelected() {
        GradientDrawable cornerSelected = new GradientDrawable();
        cornerSelected.setShape(GradientDrawable.RECTANGLE);
        cornerSelected.setColor(AppConfig.getInstance().getColors().getIndicatorColor().intValue());
        // The radii array {0,0,r,r,r,r,0,0} rounds the top-right and bottom-right corners,
        // mirroring the left-rounded pair above.
        cornerSelected.setCornerRadii(new float[]{0, 0, getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius), getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius), 0f, 0f});

        GradientDrawable cornerIndicator = new GradientDrawable();
        cornerIndicator.setShape(GradientDrawable.RECTANGLE);
        cornerIndicator.setColor(AppConfig.getInstance().getColors().getIndicatorColor().intValue());
        // The inner shape rounds the same right-hand corners with innerCornerRadius and is then
        // inset on all sides by layerInset.
        cornerIndicator.setCornerRadii(new float[]{0, 0, getContext().getResources().getDimension(R.dimen.innerCornerRadius),
                getContext().getResources().getDimension(R.dimen.innerCornerRadius), getContext().getResources().getDimension(R.dimen.innerCornerRadius),
                getContext().getResources().getDimension(R.dimen.innerCornerRadius), 0f, 0f});

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{cornerSelected, cornerIndicator});
        layerDrawable.setLayerInset(1,
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset)
        );
        return layerDrawable;
    }

    public Drawable bottomLayerUnselected() {
        GradientDrawable cornerSelected = new GradientDrawable();
        cornerSelected.setShape(GradientDrawable.RECTANGLE);
        cornerSelected.setColor(AppConfig.getInstance().getColors().getIndicatorColor().intValue());
        cornerSelected.setCornerRadii(new float[]{0, 0, getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius), getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius), 0f, 0f});

        GradientDrawable cornerIndicator = new GradientDrawable();
        cornerIndicator.setShape(GradientDrawable.RECTANGLE);
        // As in cornerLayerUnselected, only the inner colour switches to the unselected colour.
        cornerIndicator.setColor(AppConfig.getInstance().getColors().getUnselectedIndicatorColor().intValue());
        cornerIndicator.setCornerRadii(new float[]{0, 0, getContext().getResources().getDimension(R.dimen.innerCornerRadius),
                getContext().getResources().getDimension(R.dimen.innerCornerRadius), getContext().getResources().getDimension(R.dimen.innerCornerRadius),
                getContext().getResources().getDimension(R.dimen.innerCornerRadius), 0f, 0f});

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{cornerSelected, cornerIndicator});
        layerDrawable.setLayerInset(1,
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset),
                getContext().getResources().getDimensionPixelSize(R.dimen.layerInset)
        );
        return layerDrawable;
    }

    public Drawable smallButtonNormal() {
        GradientDrawable drawableButton = new GradientDrawable();
        drawableButton.setShape(GradientDrawable.RECTANGLE);
        // The radius comes from passing 5f through AppUtils.dpToPxFloat with the factory context,
        // not from a dimension resource, so changes to R.dimen values don't affect it.
        drawableButton.setCornerRadius(AppUtils.dpToPxFloat(getContext(), 5f));
        drawableButton.setColor(AppConfig.getInstance().getColors().getSmallButtonColor().intValue());
        return drawableButton;
    }

    public Drawable smallButtonPressed() {
        GradientDrawable drawableButton = new GradientDrawable();
        drawableButton.setShape(GradientDrawable.RECTANGLE);
        drawableButton.setCornerRadius(AppUtils.dpToPxFloat(getContext(), 5f));
        // Same shape and radius as smallButtonNormal; only the colour getter differs.
        drawableButton.setColor(AppConfig.getInstance().getColors().getSmallButtonPressedColor().intValue());
        return drawableButton;
    }
    /**
     * Background of a form entry row, in the form entry colour.
     */
    public Drawable formEntryBackground() {
        GradientDrawable formEntry = new GradientDrawable();
        // Unlike most builders, the colour is looked up by a string key through
        // AppConfig.getColor. No shape or radius is set, so this is a plain square-cornered
        // rectangle.
        formEntry.setColor(AppConfig.getInstance().getColor("common_form_entry_background"));
        return formEntry;
    }

    public Drawable filledRoundedBox() {
        GradientDrawable rounded = new GradientDrawable();
        // filledRoundedBox and roundedAccentBox both use cornerRadius and the filled-box colour,
        // so they draw alike.
        rounded.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        rounded.setColor(AppConfig.getInstance().getColors().getFilledBoxColor().intValue());
        return rounded;
    }


    public Drawable roundedFill() {
        GradientDrawable submitRoundn = new GradientDrawable();
        submitRoundn.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        submitRoundn.setColor(AppConfig.getInstance().getColors().getRoundedFillColor().intValue());
        return submitRoundn;
    }

    /**
     * This builds the drawable as checkableTinted does, with the same null and cast rules, in the emphasis
     * colour: the list toolbar's count badge sets white text on it.
     */
    public Drawable resourceTinted() {
        Drawable returnDrawable = ContextCompat.getDrawable(getContext(), R.drawable.rect_tinted);
        if (returnDrawable != null && returnDrawable.getConstantState() != null) {
            GradientDrawable drawableCheckedTinted = (GradientDrawable) returnDrawable.getConstantState().newDrawable();
            drawableCheckedTinted.setColor(AppConfig.getInstance().getColors().getEmphasisColor().intValue());
            returnDrawable = drawableCheckedTinted;
        }
        return returnDrawable;
    }

    public Drawable walletPayChooser() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A negated attribute matches only when that state is absent. Because this entry is first,
        // a disabled view shows the _d image even while selected. An enabled, selected view takes
        // the _h entry, and anything else the _n default.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled},
                ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_wallet_onlinepay_choose_d")));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_wallet_onlinepay_choose_h")));
        stateListDrawable.addState(new int[]{},
                ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_wallet_onlinepay_choose_n")));
        return stateListDrawable;
    }


    public Drawable browserPrevButton() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable normal = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_browser_ctrl_prev_n"));
        Drawable disabled = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_browser_ctrl_prev_d"));

        // The disabled entry goes first so that it wins over the empty default set that follows.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    public Drawable browserNextButton() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable normal = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_browser_ctrl_next_n"));
        Drawable disabled = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_browser_ctrl_next_d"));

        // Same ordering as browserPrevButton, using the next-arrow images.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    public Drawable listCheckmark() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable selected = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_listcore_checkmark_n_h"));
        Drawable normal = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_listcore_checkmark_n_n"));

        // The two entries are complements, unchecked and checked, so exactly one of them matches
        // for any view and their order does not change the result.
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, selected);
        return stateListDrawable;
    }

    public Drawable filterCheck() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable selected = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_filter_check_n_h"));
        Drawable normal = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_filter_check_n_n"));

        // Keyed on state_selected rather than state_checked, so the view must be marked selected,
        // not checked, to show the _h image.
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        return stateListDrawable;
    }


    public Drawable ovalAccent() {
        // ovalAccent, ovalAccentAlt and ovalPrimary each build an oval from getAccentColor, so all
        // three draw the same.
        GradientDrawable drawableAccent = new GradientDrawable();
        drawableAccent.setShape(GradientDrawable.OVAL);
        drawableAccent.setColor(AppConfig.getInstance().getColors().getAccentColor().intValue());
        return drawableAccent;
    }
    public Drawable ovalAccentAlt() {
        GradientDrawable drawableAccent = new GradientDrawable();
        drawableAccent.setShape(GradientDrawable.OVAL);
        drawableAccent.setColor(AppConfig.getInstance().getColors().getAccentColor().intValue());
        return drawableAccent;
    }



    public Drawable ovalPrimary() {
        GradientDrawable drawablePrimary = new GradientDrawable();
        drawablePrimary.setShape(GradientDrawable.OVAL);
        // Reads getAccentColor, the same getter as ovalAccent.
        drawablePrimary.setColor(AppConfig.getInstance().getColors().getAccentColor().intValue());
        return drawablePrimary;
    }



    public Drawable ovalSecondary() {
        // ovalSecondary, ovalSecondaryFill and ovalSecondaryAlt each build an oval in the
        // secondary colour.
        GradientDrawable drawableSecondary = new GradientDrawable();
        drawableSecondary.setShape(GradientDrawable.OVAL);
        drawableSecondary.setColor(AppConfig.getInstance().getColors().getSecondaryColor().intValue());
        return drawableSecondary;
    }
    public Drawable ovalSecondaryFill() {
        GradientDrawable drawableSecondary = new GradientDrawable();
        drawableSecondary.setShape(GradientDrawable.OVAL);
        drawableSecondary.setColor(AppConfig.getInstance().getColors().getSecondaryColor().intValue());
        return drawableSecondary;
    }



    public Drawable roundedAccentBox() {
        GradientDrawable rounded = new GradientDrawable();
        rounded.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        // Same radius and colour getter as filledRoundedBox.
        rounded.setColor(AppConfig.getInstance().getColors().getFilledBoxColor().intValue());
        return rounded;
    }



    public Drawable roundedLightBox() {
        GradientDrawable drawableLight = new GradientDrawable();
        // Uses its own lightBoxCornerRadius dimension rather than cornerRadius.
        drawableLight.setCornerRadius(getContext().getResources().getDimension(R.dimen.lightBoxCornerRadius));
        drawableLight.setColor(AppConfig.getInstance().getColors().getLightBoxColor().intValue());
        return drawableLight;
    }



    public Drawable ovalTertiary() {
        GradientDrawable drawableLight = new GradientDrawable();
        drawableLight.setShape(GradientDrawable.OVAL);
        // The tertiary colour here is read through a different getter from ovalTertiaryAlt's.
        drawableLight.setColor(AppConfig.getInstance().getColors().getTertiaryColor().intValue());
        return drawableLight;
    }


    public Drawable topRoundedBox() {
        GradientDrawable rounded = new GradientDrawable();
        // cornerRadius goes on top-left and top-right only, with 0 on the bottom pair, so only the
        // top edge is rounded.
        rounded.setCornerRadii(new float[]{getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                0f,
                0f,
                0f,
                0f });
        // Uses the box colour; topRoundedBoxAlt has the same corners in the sheet colour.
        rounded.setColor(AppConfig.getInstance().getColors().getBoxColor().intValue());
        return rounded;
    }
    public Drawable roundedBox() {
        GradientDrawable rounded = new GradientDrawable();
        rounded.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        rounded.setColor(AppConfig.getInstance().getColors().getBoxColor().intValue());
        return rounded;
    }

    public Drawable roundedSmallBox() {
        GradientDrawable submitRoundn = new GradientDrawable();
        // Uses smallCornerRadius and the small-rounded colour. This differs from smallRoundedBox,
        // which takes its radius from 12.5f through AppUtils.dpToPxFloat.
        submitRoundn.setCornerRadius(getContext().getResources().getDimension(R.dimen.smallCornerRadius));
        submitRoundn.setColor(AppConfig.getInstance().getColors().getSmallRoundedColor().intValue());
        return submitRoundn;
    }

    public Drawable smallRoundedBox() {
        GradientDrawable smallRounded = new GradientDrawable();
        smallRounded.setShape(GradientDrawable.RECTANGLE);
        smallRounded.setCornerRadius(AppUtils.dpToPxFloat(getContext() , 12.5f));
        smallRounded.setColor(AppConfig.getInstance().getColors().getSmallBoxColor().intValue());
        return smallRounded;
    }

    public Drawable roundedPanel() {
        GradientDrawable roundedPanel = new GradientDrawable();
        roundedPanel.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        roundedPanel.setColor(AppConfig.getInstance().getColors().getPanelColor().intValue());
        return roundedPanel;
    }

    public Drawable ovalTertiaryAlt() {
        GradientDrawable ovalTertiaryAlt = new GradientDrawable();
        ovalTertiaryAlt.setShape(GradientDrawable.OVAL);
        ovalTertiaryAlt.setColor(AppConfig.getInstance().getColors().getTertiaryAltColor().intValue());
        return ovalTertiaryAlt;
    }

    public Drawable solidBase() {
        GradientDrawable solidBase = new GradientDrawable();
        // Surface colours come from getSurfaces() and go straight into setColor, without the
        // intValue() call the getColors() getters need.
        solidBase.setColor(AppConfig.getInstance().getColors().getSurfaces().getBaseColor());
        return solidBase;
    }

    public Drawable ovalMarker() {
        GradientDrawable ovalMarker = new GradientDrawable();
        ovalMarker.setShape(GradientDrawable.OVAL);
        ovalMarker.setColor(AppConfig.getInstance().getColors().getMarkerColor().intValue());
        return ovalMarker;
    }

    public Drawable roundedCard() {
        GradientDrawable roundedCard = new GradientDrawable();
        roundedCard.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        roundedCard.setColor(AppConfig.getInstance().getColors().getCardColor().intValue());
        return roundedCard;
    }

    public Drawable ovalMarkerAlt() {
        GradientDrawable ovalMarkerAlt = new GradientDrawable();
        ovalMarkerAlt.setShape(GradientDrawable.OVAL);
        ovalMarkerAlt.setColor(AppConfig.getInstance().getColors().getMarkerAltColor().intValue());
        return ovalMarkerAlt;
    }

    public Drawable roundedBase() {
        GradientDrawable roundedBase = new GradientDrawable();
        roundedBase.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        // Like the solid builders, takes its colour from getSurfaces(), here with cornerRadius
        // added.
        roundedBase.setColor(AppConfig.getInstance().getColors().getSurfaces().getRoundedBaseColor());
        return roundedBase;
    }

    public Drawable ovalSecondaryAlt() {
        GradientDrawable ovalSecondaryAlt = new GradientDrawable();
        ovalSecondaryAlt.setShape(GradientDrawable.OVAL);
        ovalSecondaryAlt.setColor(AppConfig.getInstance().getColors().getSecondaryColor().intValue());
        return ovalSecondaryAlt;
    }

    public Drawable solidFill() {
        GradientDrawable solidFill = new GradientDrawable();
        solidFill.setColor(AppConfig.getInstance().getColors().getSurfaces().getFillColor());
        return solidFill;
    }

    public Drawable ovalBadgeOn() {
        GradientDrawable ovalBadgeOn = new GradientDrawable();
        ovalBadgeOn.setShape(GradientDrawable.OVAL);
        ovalBadgeOn.setColor(AppConfig.getInstance().getColors().getBadgeOnColor().intValue());
        return ovalBadgeOn;
    }

    public Drawable solidFlat() {
        GradientDrawable solidFlat = new GradientDrawable();
        solidFlat.setColor(AppConfig.getInstance().getColors().getSurfaces().getFlatColor());
        return solidFlat;
    }

    public Drawable ovalBadgeOff() {
        GradientDrawable ovalBadgeOff = new GradientDrawable();
        ovalBadgeOff.setShape(GradientDrawable.OVAL);
        ovalBadgeOff.setColor(AppConfig.getInstance().getColors().getBadgeOffColor().intValue());
        return ovalBadgeOff;
    }

    public Drawable roundedSolid() {
        GradientDrawable roundedSolid = new GradientDrawable();
        roundedSolid.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        roundedSolid.setColor(AppConfig.getInstance().getColors().getSurfaces().getRoundedSolidColor());
        return roundedSolid;
    }

    public Drawable strokedOutline() {
        GradientDrawable  strokedBox = new GradientDrawable();
        strokedBox.setShape(GradientDrawable.RECTANGLE);
        strokedBox.setColor(AppConfig.getInstance().getColors().getOutlineFillColor().intValue());
        // The stroke width is cast to int, which drops any fraction: if dpToPxFloat returns 2.625,
        // the border is 2px wide. setStroke draws the border over the edge of the rounded fill.
        strokedBox.setStroke((int) AppUtils.dpToPxFloat(getContext(),1f), AppConfig.getInstance().getColors().getOutlineStrokeColor().intValue());
        strokedBox.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        return strokedBox;
    }

    public Drawable ovalBadgeOnAlt() {
        GradientDrawable ovalBadgeOn = new GradientDrawable();
        ovalBadgeOn.setShape(GradientDrawable.OVAL);
        // Same oval and colour getter as ovalBadgeOn.
        ovalBadgeOn.setColor(AppConfig.getInstance().getColors().getBadgeOnColor().intValue());
        return ovalBadgeOn;
    }

    public Drawable strokedFrame(){
        GradientDrawable  strokedFrame = new GradientDrawable();
        strokedFrame.setShape(GradientDrawable.RECTANGLE);
        // strokedFrame, strokedBorder and strokedEdge repeat the layout of strokedOutline. Each
        // has its own pair of fill and stroke colour getters, and each takes the same truncated 1f
        // stroke width.
        strokedFrame.setColor(AppConfig.getInstance().getColors().getFrameFillColor().intValue());
        strokedFrame.setStroke((int) AppUtils.dpToPxFloat(getContext(), 1f), AppConfig.getInstance().getColors().getFrameStrokeColor().intValue());
        strokedFrame.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        return strokedFrame;
    }

    public Drawable strokedBorder() {
        GradientDrawable strokedBorder = new GradientDrawable();
        strokedBorder.setShape(GradientDrawable.RECTANGLE);
        strokedBorder.setColor(AppConfig.getInstance().getColors().getBorderFillColor().intValue());
        strokedBorder.setStroke((int) AppUtils.dpToPxFloat(getContext(), 1f), AppConfig.getInstance().getColors().getBorderStrokeColor().intValue());
        strokedBorder.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        return strokedBorder;
    }

    public Drawable strokedEdge() {
        GradientDrawable strokedEdge = new GradientDrawable();
        strokedEdge.setShape(GradientDrawable.RECTANGLE);
        strokedEdge.setColor(AppConfig.getInstance().getColors().getEdgeFillColor().intValue());
        strokedEdge.setStroke((int) AppUtils.dpToPxFloat(getContext(), 1f), AppConfig.getInstance().getColors().getEdgeStrokeColor().intValue());
        strokedEdge.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        return strokedEdge;
    }

    public Drawable solidPlain() {
        GradientDrawable solidPlain = new GradientDrawable();
        solidPlain.setColor(AppConfig.getInstance().getColors().getSurfaces().getPlainColor());
        return solidPlain;
    }

    public Drawable ovalBadgeOffAlt() {
        GradientDrawable ovalBadgeOff = new GradientDrawable();
        ovalBadgeOff.setShape(GradientDrawable.OVAL);
        // Same oval and colour getter as ovalBadgeOff.
        ovalBadgeOff.setColor(AppConfig.getInstance().getColors().getBadgeOffColor().intValue());
        return ovalBadgeOff;
    }

    public Drawable solidBlank() {
        GradientDrawable solidBlank = new GradientDrawable();
        solidBlank.setColor(AppConfig.getInstance().getColors().getSurfaces().getBlankColor());
        return solidBlank;
    }

    public Drawable sizedDot() {
        GradientDrawable sizedDot = new GradientDrawable();
        // This is a rectangle despite the name. setSize gives it a 10 by 10 intrinsic size, which
        // views that wrap their content use.
        sizedDot.setShape(GradientDrawable.RECTANGLE);
        sizedDot.setColor(AppConfig.getInstance().getColors().getDotColor().intValue());
        // The size lookup takes its context from AppConfig.getInstance().getContext(), unlike the
        // other builders, which use getContext().
        sizedDot.setSize(AppUtils.dpToPx(AppConfig.getInstance().getContext(),10), AppUtils.dpToPx(AppConfig.getInstance().getContext(), 10));
        return sizedDot;
    }





    public Drawable strokedSelectedBox(){
        GradientDrawable strokedSelected = new GradientDrawable();
        strokedSelected.setShape(GradientDrawable.RECTANGLE);
        strokedSelected.setColor(AppConfig.getInstance().getColors().getBoxColor().intValue());
        // A 1.5f stroke in the emphasis colour over the box colour. The int cast truncates, so a
        // returned 2.25 gives a 2px border.
        strokedSelected.setStroke((int) AppUtils.dpToPxFloat(getContext(), 1.5f), AppConfig.getInstance().getColors().getEmphasisColor().intValue());
        strokedSelected.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        return strokedSelected;
    }



    public Drawable roundedTag() {
        GradientDrawable roundedTag = new GradientDrawable();
        roundedTag.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        roundedTag.setColor(AppConfig.getInstance().getColors().getTagColor().intValue());
        return roundedTag;
    }

    public Drawable bottomRoundedBox() {
        GradientDrawable rounded = new GradientDrawable();
        // Zero radius on the top corners and cornerRadius on bottom-right and bottom-left: the
        // counterpart of topRoundedBox, but in the sheet colour.
        rounded.setCornerRadii(new float[]{
                0f,
                0f,
                0f,
                0f,
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius) });
        rounded.setColor(AppConfig.getInstance().getColors().getSheetColor().intValue());
        return rounded;
    }

    public Drawable topRoundedBoxAlt() {
        GradientDrawable rounded = new GradientDrawable();
        rounded.setCornerRadii(new float[]{getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                0f,
                0f,
                0f,
                0f });
        rounded.setColor(AppConfig.getInstance().getColors().getSheetColor().intValue());
        return rounded;
    }

    public Drawable bottomRoundedBoxAlt() {
        GradientDrawable rounded = new GradientDrawable();
        rounded.setCornerRadii(new float[]{
                0f,
                0f,
                0f,
                0f,
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius),
                getContext().getResources().getDimension(R.dimen.cornerRadius) });
        // Same bottom-only corners as bottomRoundedBox, but in the box colour instead of the sheet
        // colour.
        rounded.setColor(AppConfig.getInstance().getColors().getBoxColor().intValue());
        return rounded;
    }



    public Drawable solidSheet(){
        GradientDrawable solidSheet = new GradientDrawable();
        // Square-cornered fill in the sheet colour, the flat counterpart of roundedSheet.
        solidSheet.setColor(AppConfig.getInstance().getColors().getSheetColor().intValue());
        return solidSheet;
    }

    public Drawable roundedSheet() {
        GradientDrawable rounded = new GradientDrawable();
        rounded.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        rounded.setColor(AppConfig.getInstance().getColors().getSheetColor().intValue());
        return rounded;
    }




    // The list screens call these names for the line between rows (listDivider, one line high).
    public Drawable getDividerDrawable() {
        return listDivider();
    }

    public Drawable getDivider() {
        // getDivider and dividerDrawable both go through getDividerDrawable, so these three names
        // and getListDivider all end in listDivider, which builds a new drawable each time.
        return getDividerDrawable();
    }

    public Drawable dividerDrawable() {
        return getDividerDrawable();
    }

    // The wallet and member form screens pass these names: the form item box is the rounded box,
    // the full-screen barcode background the base surface.
    public Drawable getFormItemDrawable() {
        return roundedBox();
    }

    public Drawable getBackgroundDrawable() {
        return solidBase();
    }

    // Names the shop, subscription and regular screens use for the drawables above.
    public Drawable roundedBoxM0() { return roundedBox(); }
    /**
     * Each alias forwards with no caching, so changing a builder changes every name that maps to
     * it. For example, roundedBox also backs roundedBoxM0, roundedBoxX, getSingleItemBackground
     * and getFormItemDrawable.
     */
    public Drawable roundedBoxX() { return roundedBox(); }
    public Drawable strokedBoxO() { return strokedOutline(); }
    public Drawable strokedBoxT() { return strokedFrame(); }
    public Drawable strokedBoxM() { return strokedBorder(); }
    public Drawable strokedBoxR() { return strokedEdge(); }
    public Drawable createTagBackground() { return roundedTag(); }
    public Drawable getListItemBackground() { return solidPlain(); }
    public Drawable getSingleItemBackground() { return roundedBox(); }
    /**
     * The item backgrounds cover a grouped list. The top item rounds its top corners in the box
     * colour, middle items are square solidPlain, and the bottom item rounds its bottom corners in
     * the sheet colour. A lone item uses the fully rounded roundedBox.
     */
    public Drawable getTopItemBackground() { return topRoundedBox(); }
    public Drawable getMiddleItemBackground() { return solidPlain(); }
    public Drawable getBottomItemBackground() { return bottomRoundedBox(); }
    /**
     * Text fields and pickers both get the form entry background.
     */
    public Drawable getEditTextDrawable() { return formEntryBackground(); }
    public Drawable getPickerDrawable() { return formEntryBackground(); }
    public Drawable getListDivider() { return listDivider(); }

    /**
     * A 1px line in the separator color, for list item decorations.
     */
    public Drawable listDivider() {
        GradientDrawable divider = new GradientDrawable();
        // The colour comes from getThemeColors(), a different source from the getColors() palette
        // the other builders use.
        divider.setColor(AppConfig.getInstance().getThemeColors().getForegroundSeparateLine());
        // setSize sets only the intrinsic size: a decoration that reads getIntrinsicHeight gets 1,
        // and the drawn width follows whatever bounds the caller sets.
        divider.setSize(1, 1);
        return divider;
    }
}
