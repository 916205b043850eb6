/*
 * Builds the shop screens' backgrounds and state images in code. Shapes are GradientDrawables,
 * with radii read from dimension resources and colors from AppConfig's color set. Toggles are
 * StateListDrawables that pair images found by name through AppConfig.getDrawableId. Every method
 * builds a new drawable on each call, so a caller can change one without affecting drawables
 * handed to others. One shared instance comes from getInstance, and getContext comes from
 * BaseDrawableFactory, which must supply a usable Context before any create method runs.
 */
package app.shop.drawable;

import tw.com.beyondplaza.vip.R;

import app.backdrop.BaseDrawableFactory;

import appconfig.AppConfig;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;


import app.util.AppUtils;

import androidx.core.content.ContextCompat;

public class ShopDrawableFactory extends BaseDrawableFactory {
    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static ShopDrawableFactory instance;

    private ShopDrawableFactory() {
        // Do nothing
    }

    public static ShopDrawableFactory getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops a second
        // thread that waited on the lock from building another instance.
        if (instance == null) {
            synchronized (ShopDrawableFactory.class) {
                if (instance == null) {
                    instance = new ShopDrawableFactory();
                }
            }
        }
        return instance;
    }

    public Drawable createTopCornerBackground() {
        GradientDrawable drawable = new GradientDrawable();
        // setCornerRadii takes eight values, as an x/y pair for each corner. Only the first two
        // pairs are set, so the top corners are rounded and the bottom ones stay square. For
        // example, a topCornerRadius of 8px gives an 8px curve on both top corners. getDimension
        // already returns pixels for the current density.
        float[] radius = {   // 左上, 右上, 右下, 左下
                getContext().getResources().getDimension(R.dimen.topCornerRadius), // x
                getContext().getResources().getDimension(R.dimen.topCornerRadius), // y
                getContext().getResources().getDimension(R.dimen.topCornerRadius), // x
                getContext().getResources().getDimension(R.dimen.topCornerRadius), // y
                0, // x
                0, // y
                0, // x
                0  // y
        };
        drawable.setCornerRadii(radius);
        drawable.setColor(AppConfig.getInstance().getColors().getTopCornerBackgroundColor());
        return drawable;
    }

    public Drawable createBottomCornerBackground() {
        GradientDrawable drawable = new GradientDrawable();
        // This mirrors createTopCornerBackground: the last two pairs are set, so only the bottom
        // corners are rounded.
        float[] radius = {   // 左上, 右上, 右下, 左下
                0, // x
                0, // y
                0, // x
                0, // y
                getContext().getResources().getDimension(R.dimen.bottomCornerRadius), // x
                getContext().getResources().getDimension(R.dimen.bottomCornerRadius), // y
                getContext().getResources().getDimension(R.dimen.bottomCornerRadius), // x
                getContext().getResources().getDimension(R.dimen.bottomCornerRadius)  // y
        };
        drawable.setCornerRadii(radius);
        drawable.setColor(AppConfig.getInstance().getColors().getBottomCornerBackgroundColor());
        return drawable;
    }

    public Drawable createUseCouponAddButton() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable normal = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_shop_usecoupon_add_n"));
        Drawable disable = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_shop_usecoupon_add_d"));
        // StateListDrawable uses the first state set, in the order added, that matches the view's
        // state. A negative attribute matches when that state is absent. An enabled button gets
        // the first image, and a disabled one skips it and matches the second.
        drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disable);
        return drawable;
    }

    public Drawable createUseCouponMinusButton() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable normal = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_shop_usecoupon_minus_n"));
        Drawable disable = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_shop_usecoupon_minus_d"));
        drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disable);
        return drawable;
    }

    public Drawable createCheckboxSimpleDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        // Both states load the same image, so this variant looks the same whether checked or not.
        Drawable checked = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_shop_checkbox_n_d"));
        Drawable unChecked = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_shop_checkbox_n_d"));
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{-android.R.attr.state_checked}, unChecked);
        return drawable;
    }

    public Drawable createCheckboxDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable checked = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_shop_checkbox_n_h"));
        Drawable unChecked = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_shop_checkbox_n_n"));
        // A checked view shows the image ending in _h, and an unchecked one the image ending in
        // _n.
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{-android.R.attr.state_checked}, unChecked);
        return drawable;
    }

    public Drawable createRoundedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // One radius is applied to all four corners, unlike the per-corner arrays in the top and
        // bottom builders.
        drawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        drawable.setColor(AppConfig.getInstance().getColors().getRoundedBackgroundColor());
        return drawable;
    }

    public Drawable createListChooseSimpleDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        // As with createCheckboxSimpleDrawable, both states share one image, so the check state
        // does not change its look.
        Drawable checked = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_listcore_choose_n_d"));
        Drawable unChecked = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_listcore_choose_n_d"));
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{-android.R.attr.state_checked}, unChecked);
        return drawable;
    }

    public Drawable createListChooseDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable checked = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_listcore_choose_n_h"));
        Drawable unChecked = ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_listcore_choose_n_n"));
        // A checked item shows the _h image, otherwise the _n image.
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{-android.R.attr.state_checked}, unChecked);
        return drawable;
    }

    public Drawable createStrokedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // The rectangle gets rounded corners from setCornerRadius below, with a thin border drawn
        // by setStroke.
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(AppConfig.getInstance().getColors().getStrokedBackgroundColor());
        // A 1 dp stroke converted to pixels. dpToPx truncates, so on low densities it can
        // round down, to 0 at densities below 1.
        drawable.setStroke(AppUtils.dpToPx(getContext(), 1), AppConfig.getInstance().getColors().getStrokeColor());
        drawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        return drawable;
    }

    public Drawable createStrokedAltDrawable() {
        // Same layout as createStrokedDrawable, using the alternate fill and stroke colors.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(AppConfig.getInstance().getColors().getStrokedAltBackgroundColor());
        // A 1 dp stroke converted to pixels and truncated by dpToPx, as in
        // createStrokedDrawable.
        drawable.setStroke(AppUtils.dpToPx(getContext(), 1), AppConfig.getInstance().getColors().getStrokedAltStrokeColor());
        drawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.cornerRadius));
        return drawable;
    }

    // Names the shop screens use for the drawables above.
    public Drawable getRadioDrawable() { return createListChooseDrawable(); }
    /**
     * The disabled names map to the Simple builders, whose checked and unchecked states share one
     * image, so a disabled radio or checkbox looks the same either way.
     */
    public Drawable getRadioDisabledDrawable() { return createListChooseSimpleDrawable(); }
    public Drawable getRadioButtonDrawable() { return createListChooseDrawable(); }
    public Drawable getDisabledRadioButtonDrawable() { return createListChooseSimpleDrawable(); }
    public Drawable getCheckDrawable() { return createCheckboxDrawable(); }
    public Drawable getCheckDisabledDrawable() { return createCheckboxSimpleDrawable(); }
    /**
     * The quantity field uses the same stroked, rounded background as createStrokedDrawable, built
     * fresh on each call.
     */
    public Drawable createQuantityBackground() { return createStrokedDrawable(); }
}
