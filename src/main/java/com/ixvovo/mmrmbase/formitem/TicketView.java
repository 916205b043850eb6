/*
 * Shows a ticket-style card with a masked image block on the left and a masked description block
 * holding an icon, label, title and key/value rows. Each block is inflated the first time
 * getLeftImageView or getContentView is called, and the description block is styled at that point
 * with padding, text sizes and AppConfig colours. The other setters forward to the TicketImageView
 * or TicketDescriptionView and return this for chaining. Each setter needs the matching getter to
 * have built its view first.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.TicketDescriptionView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.List;

public class TicketView extends ImageContentView
{
    private TicketImageView mImageView;
    private TicketDescriptionView mContentView;
    private MaskableFrameLayout mImageContainer, mContentContainer;

    /**
     * Turns off the base view's indicator for every ticket.
     */
    public TicketView(Context context)
    {
        super(context);
        setIndicatorVisibility(false);
    }

    /**
     * Inflates against getLeftImageContainer() without attaching, so the container gets layout
     * params from that parent but is not added to it. Those params are the ones setLeftLayoutSize
     * later edits.
     */
    private void setLeftLayout()
    {
        mImageContainer = (MaskableFrameLayout) LayoutInflater.from(mContext).inflate(R.layout.ticket_image_view, getLeftImageContainer(), false);
        // Gives the container a fixed id so it can be found by R.id.ticketImageContainer.
        mImageContainer.setId(R.id.ticketImageContainer);
        mImageView = (TicketImageView) mImageContainer.findViewById(R.id.ticketImageView);
        // CENTER_CROP fills the image block and crops the overflow instead of leaving empty bands.
        mImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Uses the same inflate-without-attach pattern as setLeftLayout, then applies the
     * description's default look.
     */
    private void setContentView()
    {
        mContentContainer = (MaskableFrameLayout) LayoutInflater.from(mContext).inflate(R.layout.ticket_content_view, getContentViewContainer(), false);
        mContentContainer.setId(R.id.ticketContentContainer);
        mContentView = (TicketDescriptionView) mContentContainer.findViewById(R.id.ticketDescriptionView);
        // The padding is horizontal only; vertical placement comes from the CENTER_VERTICAL
        // gravity set next.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.ticketContentPadding);
        mContentView.setGravity(Gravity.CENTER_VERTICAL);
        mContentView.setPadding(padding, 0, padding, 0);
        // Each colour is looked up by name through AppConfig as a resource id and then resolved
        // with ContextCompat.
        mContentView.setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getResourceId("common_brand_small_text")));
        mContentView.setLabelTextSize(R.dimen.ticketTextSize);
        mContentView.setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getResourceId("common_list_main_text")));
        mContentView.setTitleTextSize(R.dimen.ticketTextSize);
        mContentView.setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getResourceId("common_list_second_text")));
        mContentView.setKeyValueTextSize(R.dimen.ticketKeyValueTextSize);
        mContentView.getKeyValueView().setKeyTextWidthByTextLength(0);
        mContentView.setBackgroundResource(AppConfig.getInstance().getResourceId("common_list_background"));
    }

    public TicketImageView getTicketImageView()
    {
        return mImageView;
    }

    public TicketDescriptionView getDescriptionView()
    {
        return mContentView;
    }

    @Override
    public TicketView setImageBitmap(Bitmap bitmap)
    {
        mImageView.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Passes the stage value to TicketImageView unchanged.
     */
    public TicketView setImageBitmap(Bitmap bitmap, int stage)
    {
        mImageView.setImageBitmap(bitmap, stage);
        return this;
    }

    @Override
    public TicketView setImageResource(@DrawableRes int resId)
    {
        mImageView.setImageResource(resId);
        return this;
    }

    public TicketView setImageResource(@DrawableRes int resId, int stage)
    {
        mImageView.setImageResource(resId, stage);
        return this;
    }

    /**
     * The list must be set before buildKeyValue, which builds the rows from it.
     */
    public TicketView setKeyValueData(List<KeyValueBean> keyValueDataList)
    {
        mContentView.setKeyValueDataList(keyValueDataList);
        mContentView.buildKeyValue();
        return this;
    }

    /**
     * A null or empty URL skips the load and keeps whatever icon is already shown.
     */
    public TicketView setIconImageUrl(String imageUrl)
    {
        if(!TextUtils.isEmpty(imageUrl))
        {
            ImageHelper.loadImage(mContext, mContentView.getIcon(), imageUrl);
        }
        return this;
    }

    public TicketView setIconImage(@DrawableRes int iconImageResId) {
        mContentView.setIconImage(iconImageResId);
        return this;
    }

    public TicketView setLabelText(int labelResId) {
        mContentView.setLabelText(labelResId);
        return this;
    }

    public TicketView setLabelText(String label) {
        mContentView.setLabelText(label);
        return this;
    }

    public TicketView setTitleText(int titleResId) {
        mContentView.setTitleText(titleResId);
        return this;
    }

    public TicketView setTitleText(String title) {
        mContentView.setTitleText(title);
        return this;
    }

    public TicketView setBottomDescriptionText(int bottomDescriptionResId)
    {
        mImageView.setBottomDescriptionText(bottomDescriptionResId);
        return this;
    }

    public TicketView setBottomDescriptionText(String bottomDescription)
    {
        mImageView.setBottomDescriptionText(bottomDescription);
        return this;
    }

    public TicketView setBottomDescriptionTextViewVisibility(boolean bottomDescriptionVisibility)
    {
        mImageView.setBottomDescriptionTextViewVisibility(bottomDescriptionVisibility);
        return this;
    }

    public TicketView setBottomDescriptionTextSize(@DimenRes int bottomDescriptionTextSize)
    {
        mImageView.setBottomDescriptionTextSize(bottomDescriptionTextSize);
        return this;
    }

    public TicketView setBottomDescriptionTextColor(@ColorInt int textColor)
    {
        mImageView.setBottomDescriptionTextColor(textColor);
        return this;
    }

    public TicketView setBottomDescriptionTextViewBackgroundColor(@ColorInt int backgroundColor)
    {
        mImageView.setBottomDescriptionTextViewBackgroundColor(backgroundColor);
        return this;
    }

    public TicketView setContentViewBackgroundColor(@ColorInt int backgroundColor)
    {
        mContentView.setBackgroundColor(backgroundColor);
        return this;
    }

    public TicketView setContentViewMask(@DrawableRes int maskResId)
    {
        mContentContainer.setMask(maskResId);
        return this;
    }

    public TicketView setLeftLayoutMask(@DrawableRes int maskResId)
    {
        mImageContainer.setMask(maskResId);
        return this;
    }

    /**
     * Edits the existing layout params object in place. It is not null because the container was
     * inflated with a parent.
     */
    public TicketView setLeftLayoutSize(@Px int width, @Px int height)
    {
        ViewGroup.LayoutParams params = mImageContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        return this;
    }

    /**
     * Builds the image block on first use, treating a null mImageView as "not built yet". Later
     * calls return the same container.
     */
    @Override
    public MaskableFrameLayout getLeftImageView() {
        if (mImageView == null)
        {
            setLeftLayout();
        }
        return mImageContainer;
    }

    /**
     * Builds the description block once in the same way, using mContentView as the marker.
     */
    @Override
    public MaskableFrameLayout getContentView() {
        if(mContentView == null)
        {
            setContentView();
        }
        return mContentContainer;
    }
}
