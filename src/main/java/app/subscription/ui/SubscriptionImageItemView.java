/*
 * Supplies the left image and the content row for a list item built on ImageContentView, and gives
 * the root a rounded background and an indicator drawable from AppConfig. The getLeftImageView and
 * getContentView overrides build new views on every call and repoint the fields. As a result, the
 * image setters act on the most recently created ImageView. setImageBitmap and setImageResource
 * need getLeftImageView to have run first, because leftImageView is assigned only there.
 */
package app.subscription.ui;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.formitem.ImageContentView;

import app.backdrop.DrawableFactory;
import appconfig.AppConfig;

public class SubscriptionImageItemView extends ImageContentView {
    private LinearLayout contentView;
    private ImageView leftImageView;
    private TextView titleText;

    public SubscriptionImageItemView(Context context) {
        super(context);
        getRootLayout().setBackground(DrawableFactory.getInstance().roundedBox());
        setIndicatorImage(AppConfig.getInstance().getDrawableResource("btn_listcore_indicatorright_std_n"));
    }

    /**
     * Inflates with attachToRoot set to false, so the row is not added here and whoever calls
     * getContentView places it. The background and title colors are themed before the row is
     * returned.
     */
    private LinearLayout setContentView() {
        contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.w, getContentViewContainer(), false);
        titleText = contentView.findViewById(R.id.F0);
        contentView.setBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        return contentView;
    }

    private ImageView setLeftImageView() {
        // Width and height both come from R.dimen.m, so the image is square and CENTER_CROP fills
        // it without distortion.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.m), mContext.getResources().getDimensionPixelSize(R.dimen.m));
        // A new ImageView is made on each call and given the fixed id R.id.C0, so it can be found
        // by that id. The placeholder background color sits behind the image until a bitmap or
        // resource is set.
        leftImageView = new ImageView(mContext);
        leftImageView.setId(R.id.C0);
        leftImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        leftImageView.setLayoutParams(lp);
        leftImageView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResource("image_placeholder")));

        return leftImageView;
    }

    @Override
    public ImageView getLeftImageView() {
        return setLeftImageView();
    }

    @Override
    public SubscriptionImageItemView setImageBitmap(Bitmap imgBitmap) {
        leftImageView.setImageBitmap(imgBitmap);
        return this;
    }

    @Override
    public SubscriptionImageItemView setImageResource(int imgResId) {
        leftImageView.setImageResource(imgResId);
        return this;
    }

    /**
     * Passing true only restores visibility to VISIBLE. It does not undo the layout parameter
     * changes that an earlier call with false made in its other branch.
     */
    public SubscriptionImageItemView setLeftImageVisible(boolean visible) {
        if (visible) {
            getLeftImageContainer().setVisibility(View.VISIBLE);
        } else {
            getLeftImageContainer().setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLeftImageContainer().getLayoutParams();
            params.topToTop = -1;
            params.bottomToBottom = -1;
            params.height =  mContext.getResources().getDimensionPixelSize(R.dimen.m);

            getContentViewContainer().setLayoutParams(params);
        }
        return this;
    }

    @Override
    public LinearLayout getContentView() {
        return setContentView();
    }


}
