/*
 * Binds a user's coupons into a RecyclerView list, one coupon card per row plus a footer that
 * shows either a loading spinner or an end-of-list message. The overrides setViewHolder and
 * onBindData route to createCouponViewHolder, which styles a new card once, and bindCouponItem,
 * which fills it from the coupon's status, image, brand and key-value lines. Three flags set from
 * outside steer the output: showBrandInfo is read both when rows are created and when they are
 * bound, showTransferIcon at bind time, and endReached when the footer binds. Clicks go to one
 * optional OnCouponClickListener.
 */
package com.ixvovo.mmrmmycoupon;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.TicketDescriptionView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmmycouponapi.model.local.MyCouponData;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;


import java.util.ArrayList;
import java.util.List;

public class MyCouponAdapter extends RecyclerViewBaseAdapter<MyCouponData> {

    /**
     * Read only in onBindFooterItemViewHolder, so a change shows once the footer row is bound
     * again.
     */
    private boolean endReached;
    /**
     * Read in createCouponViewHolder to show or hide the icon-and-label area and again in
     * bindCouponItem to load the brand image and name; set it before rows are created, since
     * holders already made keep the visibility they got then.
     */
    private boolean showBrandInfo;
    /**
     * Checked on every bind together with the coupon's transferred flag to decide the top-right
     * icon.
     */
    private boolean showTransferIcon;

    /**
     * Holds the views of one coupon card; findViewById gives null for an id the layout lacks, and
     * both create and bind skip whichever parts are null.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public TicketImageView couponImage;
        public TicketDescriptionView descriptionView;
        public MaskableFrameLayout maskLayout;
        /**
         * Written on each bind before the image load starts, so it always names the image this
         * holder should show now.
         */
        String boundImageUrl;

        public CouponViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.couponItemRoot);
            couponImage = view.findViewById(R.id.couponImage);
            descriptionView = view.findViewById(R.id.couponDescription);
            maskLayout = view.findViewById(R.id.couponMask);
        }
    }

    public MyCouponAdapter(Context context) {
        super(context);
    }

    /**
     * Maps a backend status to its localized mask text, looking the string id up by name through
     * AppConfig; statuses outside the five listed, such as "available", give an empty string.
     */
    public String getStatusText(String status) {
        switch (status) {
            case "expired":
                return mContext.getString(AppConfig.getInstance().getStringId("mycouponlist_expired"));
            case "obsolete":
                return mContext.getString(AppConfig.getInstance().getStringId("mycouponlist_invalid"));
            case "notyet":
                return mContext.getString(AppConfig.getInstance().getStringId("mycouponlist_unopened"));
            case "transferred":
                return mContext.getString(AppConfig.getInstance().getStringId("mycouponlist_transferred"));
            case "redeemed":
                return mContext.getString(AppConfig.getInstance().getStringId("mycouponlist_used"));
            default:
                return "";
        }
    }

    /**
     * Resets and fills every part of a recycled card, so each state set here has a branch that
     * undoes it: the placeholder goes in before the async load, the mask is either set or cleared,
     * and the transfer icon is either shown or hidden.
     */
    public void bindCouponItem(RecyclerView.ViewHolder holder, MyCouponData data, int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        if (couponViewHolder.couponImage != null) {
            // Shows the placeholder at once so a reused row doesn't keep the previous coupon's
            // picture while the new one loads.
            couponViewHolder.couponImage.setImageResource(AppConfig.getInstance().getDrawableId("img_common_placeholder_pic_n"));
            // The callback captures the holder and not the position. A late bitmap is dropped if
            // the holder has since been bound to a coupon with another image URL.
            String imageUrl = data.getCouponImageUrl();
            couponViewHolder.boundImageUrl = imageUrl;
            ImageHelper.loadImageBitmap(mContext, imageUrl,
                    bitmap -> {
                        if (TextUtils.equals(couponViewHolder.boundImageUrl, imageUrl)) {
                            applyMaskBitmap(couponViewHolder, bitmap);
                        }
                    });
            // 不可使用的優惠券產生顏色遮罩
            if (!TextUtils.equals(data.getCouponStatus(), "available")) {
                couponViewHolder.couponImage.setMaskColor(ContextCompat.getColor(mContext, R.color.couponMaskColor));
                couponViewHolder.couponImage.setMaskText(getStatusText(data.getCouponStatus()));
            }
            // 可以使用的優惠券移除顏色遮罩
            else {
                couponViewHolder.couponImage.clearMaskColor();
                couponViewHolder.couponImage.setMaskText("");
            }
            // The icon shows only when the coupon came by transfer and the adapter allows it;
            // otherwise it is hidden so a recycled row doesn't keep it.
            if (data.isCouponFromTransferred() && showTransferIcon)
                couponViewHolder.couponImage.getTopRightIconImageView().setVisibility(View.VISIBLE);
            else
                couponViewHolder.couponImage.getTopRightIconImageView().setVisibility(View.GONE);
        }

        if (couponViewHolder.descriptionView != null) {
            // Brand icon and name are filled only when brand info is on; when it is off, the
            // container was already removed from layout at creation.
            if (showBrandInfo) {
                ImageHelper.loadImage(mContext, couponViewHolder.descriptionView.getIcon(), data.getBrandImageUrl());
                couponViewHolder.descriptionView.setLabelText(data.getBrandName());
            }
            couponViewHolder.descriptionView.setTitleText(data.getTitle());
            // Clears the old key-value rows before setting the new list and rebuilding, so lines
            // from the previous coupon don't remain.
            couponViewHolder.descriptionView.getKeyValueView().clear();
            couponViewHolder.descriptionView.getKeyValueView().setKeyTextWidthByTextLength(0);
            couponViewHolder.descriptionView.setKeyValueDataList(buildKeyValues(data));
            couponViewHolder.descriptionView.buildKeyValue();
        }

        if (couponViewHolder.root != null) {
            // The lambda captures this bind's data and a later bind replaces the listener, so a
            // click reports the coupon the row currently shows.
            couponViewHolder.root.setOnClickListener(view -> {
                notifyCouponClick(data, view);
            });
        }
    }

    /**
     * Sets the downloaded bitmap on the ticket image together with the right-hand mask drawable
     * looked up by name.
     */
    private static void applyMaskBitmap(CouponViewHolder couponViewHolder, Bitmap bitmap) {
        couponViewHolder.couponImage.setImageBitmap(
                bitmap,
                AppConfig.getInstance().getDrawableId("img_mycoupon_list_mask_right"));
    }

    /**
     * Only one listener is kept; setListener replaces it and null turns click forwarding off.
     */
    private OnCouponClickListener listener;

    public interface OnCouponClickListener {
        void onCouponClick(MyCouponData myCouponData);
    }

    /**
     * Inflates one card and applies the styling that doesn't depend on the coupon: placeholder
     * background, mask text look, center-crop scaling, the transfer tag drawable hidden until a
     * bind shows it, description colors and sizes, a single-line ellipsized title and the left
     * mask shape.
     */
    public RecyclerView.ViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_list_item, parent, false);
        CouponViewHolder viewHolder = new CouponViewHolder(view);

        if (viewHolder.couponImage != null) {
            viewHolder.couponImage.setBackgroundColor(AppConfig.getInstance().getColorId("image_placeholder"));
            viewHolder.couponImage.setMaskTextColor(ContextCompat.getColor(mContext, R.color.couponMaskTextColor));
            viewHolder.couponImage.setMaskTextSize(R.dimen.couponMaskTextSize);
            viewHolder.couponImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.couponImage.setTopRightIconImageRes(AppConfig.getInstance().getDrawableId("img_mycoupon_tag_give_n"));
            viewHolder.couponImage.getTopRightIconImageView().setVisibility(View.GONE);
        }

        if (viewHolder.descriptionView != null) {
            viewHolder.descriptionView.setBackgroundResource(AppConfig.getInstance().getResourceId("common_list_background"));
            viewHolder.descriptionView.getKeyValueView().setIsItemSingleLine(true);
            viewHolder.descriptionView.setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getResourceId("common_brand_small_text")));
            viewHolder.descriptionView.setLabelTextSize(R.dimen.couponTitleTextSize);
            viewHolder.descriptionView.setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getResourceId("common_list_main_text")));
            viewHolder.descriptionView.setTitleTextSize(R.dimen.couponTitleTextSize);
            viewHolder.descriptionView.setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getResourceId("common_list_second_text")));
            viewHolder.descriptionView.setKeyValueTextSize(R.dimen.couponKeyValueTextSize);
            viewHolder.descriptionView.getTitle().setMaxLines(1);
            viewHolder.descriptionView.getTitle().setEllipsize(TextUtils.TruncateAt.END);
            // With brand info off, the whole icon-and-label container leaves the layout and the
            // remaining content is centered vertically.
            if (showBrandInfo) {
                viewHolder.descriptionView.getIcon().setVisibility(View.VISIBLE);
                viewHolder.descriptionView.getLabel().setVisibility(View.VISIBLE);
            } else {
                viewHolder.descriptionView.getIconLabelContainer().setVisibility(View.GONE);
                viewHolder.descriptionView.setGravity(Gravity.CENTER_VERTICAL);
            }
        }

        if (viewHolder.maskLayout != null) {
            viewHolder.maskLayout.setMask(AppConfig.getInstance().getDrawableId("img_mycoupon_list_mask_left"));
        }

        return viewHolder;
    }

    /**
     * Builds the lines under the title in display order. Example: status "transferred" gives two
     * lines, the transfer-account line then the duration; "available" or "notyet" gives the
     * duration then the usage line; "expired" gives the duration alone.
     */
    public List<KeyValueBean> buildKeyValues(MyCouponData couponData) {
        List<KeyValueBean> keyValueData = new ArrayList<>();
        if (TextUtils.equals(couponData.getCouponStatus(), "transferred")) {
            KeyValueBean keyValue = new KeyValueBean();
            keyValue.setKey(mContext.getString(AppConfig.getInstance().getStringId("mycouponlist_transferredaccount"), couponData.getTransferAccount()));
            keyValueData.add(keyValue);
        }

        KeyValueBean keyValue = new KeyValueBean();
        keyValue.setKey(couponData.getDuration());
        keyValueData.add(keyValue);

        if (TextUtils.equals(couponData.getCouponStatus(), "available")
                || TextUtils.equals(couponData.getCouponStatus(), "notyet")) {
            // The usage line has two formats: all-brands coupons pass only the coupon amount,
            // others pass the usable store count and then the amount.
            keyValue = new KeyValueBean();
            keyValue.setKey(
                    couponData.isAll_brands_avaliable() ?
                            mContext.getString(AppConfig.getInstance().getStringId("mycouponlist_usageinfoallbrands"), couponData.getCouponAmount()) :
                            mContext.getString(AppConfig.getInstance().getStringId("mycouponlist_usageinfo"), couponData.getUsableStoreAmount(), couponData.getCouponAmount())
            );
            keyValueData.add(keyValue);
        }

        return keyValueData;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Once the end of the data is reached, the spinner gives way to the end-of-list text.
        if (endReached) {
            footerViewHolder.mProgressBar.setVisibility(View.GONE);
            footerViewHolder.mFooterText.setVisibility(View.VISIBLE);
            footerViewHolder.mFooterText.setText(AppConfig.getInstance().getStringId("mycouponlist_footer"));
        } else {
            footerViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            footerViewHolder.mFooterText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MyCouponData data, int position) {
        bindCouponItem(holder, data, position);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    public void setShowBrandInfo(boolean showBrandInfo) {
        this.showBrandInfo = showBrandInfo;
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public void setListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public void setShowTransferIcon(boolean showTransferIcon) {
        this.showTransferIcon = showTransferIcon;
    }

    /**
     * The view argument is not passed on; only the coupon data reaches the listener.
     */
    private void notifyCouponClick(MyCouponData data, View view) {
        if (listener != null) {
            listener.onCouponClick(data);
        }
    }
}
