/*
 * Shows a list row with a rounded background and a right-pointing indicator, with a title and
 * subtitle on the right and a square image on the left. The base class obtains the row's parts
 * through getContentView and getLeftImageView. Those calls are what assign the title, subtitle and
 * image fields, so the chained setters only work after they have run. Remote images load with only
 * their left corners rounded.
 */
package com.ixvovo.mmrmcms.formitem;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.backdrop.DrawableFactory;

import app.cms.detail.R;

import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.TicketImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CMSPageLinkItem extends ImageContentView {

    private LinearLayout mContentView;
    private TextView mTitleText, mSubtitleText;
    private TicketImageView mImageView;

    public CMSPageLinkItem(Context context) {
        super(context);

        getRootLayout().setBackground(DrawableFactory.getInstance().roundedBox());
        setIndicatorImage(AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"));
    }

    @Override
    public LinearLayout getContentView() {
        // Every call inflates a new content layout and rebinds mContentView, mTitleText and
        // mSubtitleText, so the text setters act on the views returned by the most recent call.
        return setContentView();
    }

    @Override
    public TicketImageView getLeftImageView() {
        // Likewise builds a new TicketImageView on every call and stores it in mImageView, which
        // all three image setters write to.
        return setLeftImageView();
    }

    @Override
    public CMSPageLinkItem setImageBitmap(Bitmap bitmap) {
        // The bitmap goes to the TicketImageView wrapper, while setImageUrl loads into the
        // ImageView inside it.
        mImageView.setImageBitmap(bitmap);
        return this;
    }

    @Override
    public CMSPageLinkItem setImageResource(int resId) {
        mImageView.setImageResource(resId);
        return this;
    }

    public CMSPageLinkItem setImageUrl(String imageUrl) {
        // Only the left corners are rounded, which matches the image's place at the left edge of
        // the rounded row; the load is asynchronous through ImageHelper.
        ImageHelper.loadImageWithCorner(mContext, mImageView.getImageView(), imageUrl, RoundedCornersTransformation.CornerType.LEFT);
        return this;
    }

    public CMSPageLinkItem setTitleText(String text) {
        mTitleText.setText(text);
        return this;
    }

    public CMSPageLinkItem setTitleText(int resId) {
        mTitleText.setText(resId);
        return this;
    }

    public CMSPageLinkItem setTitleTextColor(int textColor) {
        mTitleText.setTextColor(textColor);
        return this;
    }

    public CMSPageLinkItem setSubtitleText(String text) {
        mSubtitleText.setText(text);
        return this;
    }

    public CMSPageLinkItem setSubtitleText(int resId) {
        mSubtitleText.setText(resId);
        return this;
    }

    public CMSPageLinkItem setSubtitleTextColor(int textColor) {
        mSubtitleText.setTextColor(textColor);
        return this;
    }

    private LinearLayout setContentView() {
        // The container is passed so the inflated root gets matching layout params, but with
        // attachToRoot false, so the caller is responsible for adding the view.
        mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.cms_page_link_content, getContentViewContainer(), false);
        mTitleText = mContentView.findViewById(R.id.title_text);
        mSubtitleText = mContentView.findViewById(R.id.subtitle_text);
        return mContentView;
    }

    private TicketImageView setLeftImageView() {
        // Width and height both come from cms_page_link_image_size, so the image area is always
        // square.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.cms_page_link_image_size), mContext.getResources().getDimensionPixelSize(R.dimen.cms_page_link_image_size));
        mImageView = new TicketImageView(mContext);
        // CENTER_CROP fills the square and crops whatever overflows, so non-square images are not
        // letterboxed.
        mImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setLayoutParams(params);
        return mImageView;
    }

}
