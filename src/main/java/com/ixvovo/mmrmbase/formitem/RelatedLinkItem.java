/*
 * Turns ImageContentView into a rounded card with a left image, a title, a subtitle and an
 * indicator image taken from app config. It supplies its views through the getLeftImageView and
 * getContentView overrides. Each override builds a new view and stores it in a field, and the text
 * and image setters write into whatever those fields last held. The setters therefore work only
 * after both overrides have been called. mContext comes from the superclass.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.helper.ImageHelper;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RelatedLinkItem extends ImageContentView {
    /**
     * These fields have no initializers. Any value assigned to them before this class's
     * constructor body runs, such as during the superclass constructor, is therefore kept rather
     * than reset to null.
     */
    private LinearLayout mContentView;
    private ImageView mImageView;
    private TextView mTitleText;
    private TextView mSubtitleText;

    public RelatedLinkItem(Context context) {
        super(context);
        this.getRootLayout().setBackground(DrawableFactory.getInstance().roundedBox());
        this.setIndicatorImage(AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"));
    }

    public RelatedLinkItem setTitleText(String titleText) {
        this.mTitleText.setText(titleText);
        return this;
    }

    public RelatedLinkItem setTitleText(int titleText) {
        this.mTitleText.setText(titleText);
        return this;
    }

    public RelatedLinkItem setSubtitleText(String subtitleText) {
        this.mSubtitleText.setText(subtitleText);
        return this;
    }

    public RelatedLinkItem setSubtitleText(int subtitleText) {
        this.mSubtitleText.setText(subtitleText);
        return this;
    }

    public RelatedLinkItem setImageUrl(String url) {
        // Only the left corners of the image are rounded.
        ImageHelper.loadImageWithCorner(mContext, mImageView, url, RoundedCornersTransformation.CornerType.LEFT);
        return this;
    }

    private ImageView setLeftImageView() {
        // The size comes from two dimension resources, each converted to whole pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                mContext.getResources().getDimensionPixelSize(R.dimen.relatedLinkImageWidth),
                mContext.getResources().getDimensionPixelSize(R.dimen.relatedLinkImageHeight));

        mImageView = new ImageView(mContext);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setLayoutParams(layoutParams);

        return mImageView;
    }

    private LinearLayout setContentView() {
        // Passing the container with attachToRoot false gives the inflated root layout params
        // suited to that container without adding it to the container.
        mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.related_link_item, getContentViewContainer(), false);

        mTitleText = (TextView) mContentView.findViewById(R.id.title);
        mTitleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));

        mSubtitleText = (TextView) mContentView.findViewById(R.id.subtitle);
        mSubtitleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        return mContentView;
    }

    @Override
    public View getLeftImageView() {
        // Each call creates a new ImageView and rebinds mImageView to it.
        return setLeftImageView();
    }

    @Override
    public View getContentView() {
        return setContentView();
    }

    @Override
    public ImageContentView setImageResource(int resId) {
        mImageView.setImageResource(resId);
        return this;
    }

    @Override
    public ImageContentView setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
        return this;
    }
}
