/*
 * Builds one home-screen ad card from a layout, binds its child views once in the constructor,
 * colours them from AppConfig and sizes the title against the screen width. Callers then configure
 * the card through chained setters that each return the same instance. Every setter only touches
 * views that the constructor already bound, so they can be called in any order. The context passed
 * in must be an Activity, because the title width calculation casts it to one.
 */
package com.ixvovo.mmrmcms.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.FormField;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmnetwork.model.FeatureImage;

import app.util.ScreenUtils;

/**
 * Ad card form item whose configuration methods can be chained.
 */
public class HomeAdPage extends FormField {

    /**
     * Kept for resource lookups, image loading and the Activity cast in initView.
     */
    private Context mContext;
    private ConstraintLayout mRootLayout;
    private MaskableFrameLayout mAdImageContainer;
    private ImageView mAdImage;
    private TextView mAdDate;
    private ImageView mAdBrandImage;
    private TextView mAdTitle;
    private TextView mAdSubtitle;
    private LinearLayout mAdDescriptionContainer;
    private TextView mAdDescription;

    /**
     * defineView must run before initView, because initView reads the views and layout params that
     * defineView assigns.
     */
    public HomeAdPage(Context context) {
        super(context);
        mContext = context;
        defineView();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_ad_page;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * Looks up each child view inside the root view returned by getView(); a missing id in
     * home_ad_page would leave that field null and fail later in initView or a setter.
     */
    private void defineView() {
        mRootLayout = getView().findViewById(R.id.root);
        mAdImageContainer = getView().findViewById(R.id.adImageContainer);
        mAdImage = getView().findViewById(R.id.adImage);
        mAdDate = getView().findViewById(R.id.adDate);
        mAdBrandImage = getView().findViewById(R.id.adBrandImage);
        mAdTitle = getView().findViewById(R.id.adTitle);
        mAdSubtitle = getView().findViewById(R.id.adSubtitle);
        mAdDescription = getView().findViewById(R.id.adDescription);
        mAdDescriptionContainer = getView().findViewById(R.id.adDescriptionContainer);
    }

    /**
     * Applies theme colours by key from AppConfig, then fixes the title width in pixels.
     */
    private void initView() {
        mAdTitle.setTextColor(AppConfig.getInstance().getColor("background_text_main"));
        mAdDate.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        mAdDescription.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        mAdDescriptionContainer.setBackgroundColor(AppConfig.getInstance().getColor("background_main"));
        mAdBrandImage.setBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));

        // Title width is the screen width minus the title spacing dimen, the description
        // container's left padding and the image container's right margin; for example 1080 − 48 −
        // 32 − 16 = 984 px.
        mAdTitle.getLayoutParams().width =
                ScreenUtils.getScreenWidth((Activity) mContext)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.adTitleSpacing)
                        - mAdDescriptionContainer.getPaddingLeft()
                        - ((ViewGroup.MarginLayoutParams) mAdImageContainer.getLayoutParams()).rightMargin;

    }

    public ConstraintLayout getRootLayout() {
        return mRootLayout;
    }

    public HomeAdPage setOnClickListener(View.OnClickListener onClickListener) {
        mRootLayout.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Takes a ConstraintLayout ratio string such as "16:9"; the cast assumes the ad image's parent
     * is a ConstraintLayout.
     */
    public HomeAdPage setImageDimenRatio(String dimenRatio) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mAdImage.getLayoutParams();
        layoutParams.dimensionRatio = dimenRatio;
        mAdImage.setLayoutParams(layoutParams);

        return this;
    }

    public HomeAdPage setAdDescriptionVisibility(boolean visible) {
        mAdDescriptionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * featureImage must be non-null, because its URL is read directly before loading.
     */
    public HomeAdPage setAdImage(FeatureImage featureImage) {
        ImageHelper.loadImage(mContext, mAdImage, featureImage.getUrl());
        return this;
    }

    public HomeAdPage setBrandImage(FeatureImage featureImage) {
        ImageHelper.loadRoundImage(mContext, mAdBrandImage, featureImage.getUrl(), true);
        return this;
    }

    /**
     * Shows or hides the image container and the brand image together, using GONE so hidden views
     * take no layout space.
     */
    public HomeAdPage setBrandImageVisibility(boolean visible) {
        mAdImageContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        mAdBrandImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public HomeAdPage setDateText(String dateText) {
        mAdDate.setText(dateText);
        return this;
    }

    public HomeAdPage setDateVisibility(boolean visible) {
        mAdDate.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A resId of 0 is skipped, so the current title stays; Android never assigns 0 to a resource.
     */
    public HomeAdPage setTitleText(int resId) {
        if (resId != 0)
            mAdTitle.setText(resId);
        return this;
    }

    public HomeAdPage setTitleText(String titleText) {
        mAdTitle.setText(titleText);
        return this;
    }

    /**
     * Reads a dimen as whole pixels and applies it in PX units, so the size is not scaled a second
     * time; 0 leaves the size unchanged.
     */
    public HomeAdPage setTitleTextSize(int resId) {
        if (resId != 0)
            mAdTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));
        return this;
    }

    public HomeAdPage setTitleTextColor(int color) {
        mAdTitle.setTextColor(color);
        return this;
    }

    /**
     * A resId of 0 is ignored, leaving the current subtitle text.
     */
    public HomeAdPage setSubtitleText(int resId) {
        if (resId != 0)
            mAdSubtitle.setText(resId);
        return this;
    }

    public HomeAdPage setSubtitleText(String subtitleText) {
        mAdSubtitle.setText(subtitleText);
        return this;
    }

    public HomeAdPage setSubTitleTextSize(int resId) {
        if (resId != 0)
            mAdSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));
        return this;
    }

    public HomeAdPage setSubTitleTextColor(int color) {
        mAdSubtitle.setTextColor(color);
        return this;
    }

    public HomeAdPage setSubtitleVisibility(boolean visible) {
        mAdSubtitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Puts the drawable at the start of the subtitle at its intrinsic size and clears the other
     * three compound drawables.
     */
    public HomeAdPage setSubtitleDrawable(Drawable drawable) {
        mAdSubtitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        return this;
    }

    /**
     * A resId of 0 is ignored, leaving the current description text.
     */
    public HomeAdPage setDescriptionText(int resId) {
        if (resId != 0)
            mAdDescription.setText(resId);
        return this;
    }

    public HomeAdPage setDescriptionText(String descriptionText) {
        mAdDescription.setText(descriptionText);
        return this;
    }

    /**
     * Same pixel-size rule as the title: a dimen resource read as pixels, with 0 ignored.
     */
    public HomeAdPage setDescriptionTextSize(int resId) {
        if (resId != 0)
            mAdDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));
        return this;
    }

    public HomeAdPage setDescriptionTextColor(int color) {
        mAdDescription.setTextColor(color);
        return this;
    }
}
