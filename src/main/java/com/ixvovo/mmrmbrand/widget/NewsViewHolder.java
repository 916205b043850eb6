/*
 * Binds a CMS search result to a list row that shows its feature image, title and subtitle, with
 * theme colours from AppConfig applied once per holder. Unlike the activity holders, it never sets
 * an image mask.
 */
package com.ixvovo.mmrmbrand.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.widget.TicketImageView;


public class NewsViewHolder extends BaseViewHolder<CMSSearchListItemBean, OnRecyclerItemClickListener> {
    LinearLayout mInfoLayout;
    TicketImageView mPhoto;
    TextView mTitle;
    TextView subTitle;

    public NewsViewHolder(View itemView, OnRecyclerItemClickListener listener) {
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

        // The row stays non-clickable when no listener was supplied. Otherwise it reports the
        // adapter position at the moment of the tap.
        if (getListener() != null) {
            itemView.setOnClickListener(v -> getListener().onItemClick(getAdapterPosition()));
        }
    }

    @Override
    public void onBind(CMSSearchListItemBean informationBean) {
        // Loads the feature image's URL through ImageHelper; binding expects getFeature_image() to
        // return an object.
        ImageHelper.loadImage(itemView.getContext(), mPhoto.getImageView(), informationBean.getFeature_image().getUrl());
        mTitle.setText(informationBean.getTitle());
        subTitle.setText(informationBean.getSub_title());
    }
}
