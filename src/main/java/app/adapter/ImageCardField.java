/*
 * Builds a tappable card with an image and a title over a rounded GradientDrawable background. The
 * drawable is created once in the constructor and attached to the content layout. Later color and
 * corner-radius setters change that same drawable in place rather than replacing it. The card
 * never fails validation, because getErrorMsg returns null.
 */
package app.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import formres.DimenIds;

public class ImageCardField extends FormField {

    private Context context;

    private FrameLayout container;
    private RelativeLayout contentLayout;
    private ImageView iconView;
    private TextView titleView;

    private GradientDrawable background;
    public ImageCardField(Context context) {
        super(context);
        this.context = context;
        container = (FrameLayout) getView().findViewById(R.id.container);
        contentLayout = (RelativeLayout) getView().findViewById(R.id.wholeLayout);
        iconView = (ImageView) getView().findViewById(R.id.image);
        titleView = (TextView) getView().findViewById(R.id.labelText);
        // Must follow the contentLayout lookup, since initBackground attaches the drawable there.
        initBackground();
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_card_field;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    private void initBackground() {
        background = new GradientDrawable();
        // The starting radius comes from the marginSmall dimension, converted to whole pixels.
        background.setCornerRadius(context.getResources().getDimensionPixelSize(DimenIds.marginSmall));
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            contentLayout.setBackground(background);
        } else {
            contentLayout.setBackgroundDrawable(background);
        }
    }

    /**
     * Changes the drawable already attached, so the new fill shows without setting the background
     * again.
     */
    public ImageCardField setBackgroundColor(@ColorInt int color) {
        background.setColor(color);
        return this;
    }

    public ImageCardField setCornerRadiusRes(@DimenRes int radiusRes) {
        // Converts the dimension resource to whole pixels, then reuses setCornerRadius2.
        return setCornerRadius2(context.getResources().getDimensionPixelSize(radiusRes));
    }

    public ImageCardField setCornerRadius2(int radius) {
        background.setCornerRadius(radius);
        return this;
    }

    public ImageCardField setIconResource(@DrawableRes int drawableId) {

        iconView.setImageResource(drawableId);
        return this;
    }

    public ImageCardField setOnClickListener(View.OnClickListener listener) {
        // Attached to the content layout, not to the root view returned by getView.
        contentLayout.setOnClickListener(listener);
        return this;
    }

    public ImageCardField setContainerPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    public ImageCardField setContentPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    public ImageCardField setTitleRes(@StringRes int stringResId) {
        titleView.setText(stringResId);
        return this;
    }

    public ImageCardField setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    /** The string resource id form, as most screens call it. */
    public ImageCardField setTitleText(@StringRes int stringResId) {
        return setTitleRes(stringResId);
    }

    public ImageCardField setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
        return this;
    }

    public ImageCardField setTitleTextSize(@DimenRes int size) {
        // The argument is a dimension resource id; getDimension already yields pixels, so it is
        // applied in pixel units to avoid a second scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(size));
        return this;
    }

}
