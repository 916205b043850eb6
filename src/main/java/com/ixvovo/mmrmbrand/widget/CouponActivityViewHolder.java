/*
 * Binds a coupon activity to a list row that shows its image, title and redeem type name. Theme
 * colours from AppConfig are applied once per holder in initView, and each bind sets the text and
 * the image mask again. Statuses other than "opening" get a mask colour, and "unopened" and
 * "closed" also get a localized label. Because holders are recycled, the "opening" branch clears
 * any mask a previous binding left.
 */
package com.ixvovo.mmrmbrand.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.widget.TicketImageView;


public class CouponActivityViewHolder extends BaseViewHolder<CouponActivityInformationBean, OnRecyclerItemClickListener> {
    LinearLayout mInfoLayout;
    TicketImageView mPhoto;
    TextView mTitle;
    TextView subTitle;

    public CouponActivityViewHolder(View itemView, OnRecyclerItemClickListener listener) {
        super(itemView, listener);
        initView();
    }

    private void initView() {
        mInfoLayout = (LinearLayout) itemView.findViewById(R.id.info_layout);
        mPhoto = (TicketImageView) itemView.findViewById(R.id.photo);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        subTitle = (TextView) itemView.findViewById(R.id.sub_title);

        // Set text color
        mInfoLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        mTitle.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        subTitle.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        // Crops the image to fill the ticket frame. The mask text colour and size are fixed here,
        // while the mask colour and text change per binding.
        mPhoto.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPhoto.setMaskTextColor(ContextCompat.getColor(itemView.getContext(), R.color.mask_text));
        mPhoto.setMaskTextSize(R.dimen.mask_text_size);

        // The position is read when the tap happens, not when the holder is created, so it follows
        // the holder as it is rebound to other rows.
        if (getListener() != null) {
            itemView.setOnClickListener(v -> getListener().onItemClick(getAdapterPosition()));
        }
    }

    /**
     * Only an exact "opening" needs no mask; any other value, null included, returns true.
     */
    private boolean isNeedTicketImageMask(String status) {
        return !TextUtils.equals(status, "opening");
    }

    @Override
    public void onBind(CouponActivityInformationBean informationBean) {
        ImageHelper.loadImage(itemView.getContext(), mPhoto.getImageView(), informationBean.getFeature_image().getUrl());
        mTitle.setText(informationBean.getTitle());
        subTitle.setText(informationBean.getRedeemTypeName());
        if (isNeedTicketImageMask(informationBean.getStatus())) {
            mPhoto.setMaskColor(ContextCompat.getColor(itemView.getContext(), R.color.mask_background));
            String maskText;
            // Looks up the label through AppConfig by key, so the shown text comes from whichever
            // string resource that key maps to.
            switch (informationBean.getStatus()) {
                case "unopened":
                    maskText = itemView.getContext().getString(AppConfig.getInstance().getStringResId("couponactivitylist_unopened"));
                    break;
                case "closed":
                    maskText = itemView.getContext().getString(AppConfig.getInstance().getStringResId("couponactivitylist_closed"));
                    break;
                // Any other status returns here once the mask colour is already set, without
                // changing the mask text.
                default:
                    return;
            }
            mPhoto.setMaskText(maskText);
        } else {
            // Both the colour and the text are reset, because a recycled holder may still carry a
            // mask from an earlier row.
            mPhoto.clearMaskColor();
            mPhoto.setMaskText("");
        }
    }
}
