/*
 * Binds a point activity to a list row that shows its image, title and redeem type name. Row
 * colours come from AppConfig and are set once per holder. On each bind, a status other than
 * "opening" dims the image with a mask colour, and "unopened" or "closed" also add a localized
 * label. An "opening" status clears the mask, so recycled holders do not keep an earlier row's
 * mask.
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
import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;
import com.ixvovo.mmrmbase.widget.TicketImageView;


public class PointActivityViewHolder extends BaseViewHolder<PointActivityInformationBean, OnRecyclerItemClickListener> {
    LinearLayout mInfoLayout;
    TicketImageView mPhoto;
    TextView mTitle;
    TextView mSubTitle;

    public PointActivityViewHolder(View itemView, OnRecyclerItemClickListener listener) {
        super(itemView, listener);
        initView();
    }

    private void initView() {
        mInfoLayout = (LinearLayout) itemView.findViewById(R.id.info_layout);
        mPhoto = (TicketImageView) itemView.findViewById(R.id.photo);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mSubTitle = (TextView) itemView.findViewById(R.id.sub_title);

        // Set text color
        mInfoLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        mTitle.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        mSubTitle.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        // Crop scaling and mask text styling stay fixed per holder; only the mask colour and text
        // vary between bindings.
        mPhoto.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPhoto.setMaskTextColor(ContextCompat.getColor(itemView.getContext(), R.color.mask_text));
        mPhoto.setMaskTextSize(R.dimen.mask_text_size);

        // Attached only when a listener exists. The lambda reads getAdapterPosition at tap time,
        // so it stays correct after rebinding.
        if (getListener() != null) {
            itemView.setOnClickListener(v -> getListener().onItemClick(getAdapterPosition()));
        }
    }

    /**
     * Any status other than exactly "opening", including null, counts as needing a mask.
     */
    private boolean isNeedTicketImageMask(String status) {
        return !TextUtils.equals(status, "opening");
    }

    @Override
    public void onBind(PointActivityInformationBean informationBean) {
        ImageHelper.loadImage(itemView.getContext(), mPhoto.getImageView(), informationBean.getFeature_image().getUrl());
        mTitle.setText(informationBean.getTitle());
        mSubTitle.setText(informationBean.getRedeemTypeName());
        if (isNeedTicketImageMask(informationBean.getStatus())) {
            mPhoto.setMaskColor(ContextCompat.getColor(itemView.getContext(), R.color.mask_background));
            String maskText;
            // Labels are looked up by key through AppConfig; these keys are separate from the
            // coupon list's keys.
            switch (informationBean.getStatus()) {
                case "unopened":
                    maskText = itemView.getContext().getString(AppConfig.getInstance().getStringResId("pointactivitylist_unopened"));
                    break;
                case "closed":
                    maskText = itemView.getContext().getString(AppConfig.getInstance().getStringResId("pointactivitylist_closed"));
                    break;
                // Other statuses return with the mask colour already applied and the mask text
                // left as it was.
                default:
                    return;
            }
            mPhoto.setMaskText(maskText);
        } else {
            // Resets both parts of the mask for holders being reused from a masked row.
            mPhoto.clearMaskColor();
            mPhoto.setMaskText("");
        }
    }
}
