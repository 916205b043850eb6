/*
 * Binds CMS search results into news rows showing a title, a feature image and a release period,
 * and forwards row taps to an OnItemClickListener. Views are reached through the generated
 * HomeNewsItemBinding that each CmsSearchViewHolder keeps. The start and end dates are formatted
 * with a pattern read from string resources, then inserted into a second resource string as its
 * two arguments.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeNewsItemBinding;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import java.text.SimpleDateFormat;

import tw.com.beyondplaza.vip.R;

public class CmsSearchListAdapter extends RecyclerViewBaseAdapter<CMSSearchListItemBean> {

    /**
     * May stay null; taps are then dropped.
     */
    private OnItemClickListener itemClickListener;

    public CmsSearchListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        HomeNewsItemBinding binding = HomeNewsItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new CmsSearchViewHolder(binding);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CMSSearchListItemBean data, int position) {
        if (holder instanceof CmsSearchViewHolder) {
            CmsSearchViewHolder searchViewHolder = (CmsSearchViewHolder) holder;
            searchViewHolder.binding.newsTitle.setText(data.getTitle());
            ImageHelper.loadImage(mContext, searchViewHolder.binding.newsImage, data.getFeature_image().getUrl());
            // A new formatter is built from the pattern resource on each bind, so it uses whatever
            // pattern the current resources provide.
            SimpleDateFormat formatter = new SimpleDateFormat(mContext.getString(R.string.home_news_durationformat));
            // Both dates pass through the same formatter, and the results fill the first and
            // second placeholders of home_news_duration in that order, start before end.
            searchViewHolder.binding.newsContent.setText(mContext.getString(R.string.home_news_duration,
                    Utility.getDisplayDateFromResponse(mContext, data.getRelease_starts_at(), formatter),
                    Utility.getDisplayDateFromResponse(mContext, data.getRelease_ends_at(), formatter)));
            // The click goes on the row root and is rebound each time, so a recycled row reports
            // its current item.
            searchViewHolder.binding.getRoot().setOnClickListener(v -> this.onItemClicked(data, v));
        }
    }

    private void onItemClicked(CMSSearchListItemBean data, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(data);
        }
    }

    public static class CmsSearchViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so onBindData can reach the child views without any id lookups.
         */
        private final HomeNewsItemBinding binding;

        public CmsSearchViewHolder(HomeNewsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CMSSearchListItemBean data);
    }
}
