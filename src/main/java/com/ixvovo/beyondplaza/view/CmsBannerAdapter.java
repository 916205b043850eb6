/*
 * Shows a list of CMS items as banner images and reports taps back to the host. Each row inflates
 * the view-pager item layout and loads the item's feature image URL into its ImageView. A tap on
 * the whole row goes to the registered OnBannerClickListener with that row's item.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import tw.com.beyondplaza.vip.R;

public class CmsBannerAdapter extends RecyclerViewBaseAdapter<CMSSearchListItemBean> {
    /**
     * Optional; while it is null, banner taps are ignored.
     */
    private OnBannerClickListener listener;

    public CmsBannerAdapter(Context context) {
        super(context);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_view_pager, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CMSSearchListItemBean data, int position) {
        // Only BannerViewHolder rows are bound and any other holder is left untouched.
        // getFeature_image() is read without a null check, so each item is expected to carry a
        // feature image.
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            ImageHelper.loadImage(mContext, bannerHolder.imageView, data.getFeature_image().getUrl());
            // The click listener is replaced on every bind, so a recycled row reports the item it
            // shows now rather than the one it held before.
            bannerHolder.itemView.setOnClickListener(v -> this.onBannerClicked(data, v));
        }
    }

    private void onBannerClicked(CMSSearchListItemBean data, View view) {
        if (listener != null)
            listener.onBannerSelected(data);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        BannerViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once here, so binding does not repeat the search.
            imageView = (ImageView) itemView.findViewById(R.id.ad_image);
        }
    }

    public interface OnBannerClickListener {
        void onBannerSelected(CMSSearchListItemBean data);
    }
}
