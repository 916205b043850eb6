/*
 * Fills brand_more_information_item rows with a CMS item's image, title and subtitle by
 * implementing the setViewHolder and onBindData hooks of RecyclerViewBaseAdapter. Row colours come
 * from AppConfig colour keys. They are applied once, when a holder is created, because they do not
 * depend on the bound item.
 */
package com.ixvovo.mmrmbrand.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;


public class BrandMoreInformationRecyclerViewAdapter extends RecyclerViewBaseAdapter<CMSSearchListItemBean>
{
    private Context mContext;

    private OnItemClickListener mItemClickListener;

    public BrandMoreInformationRecyclerViewAdapter(Context context)
    {
        super(context);
        mContext = context;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, CMSSearchListItemBean data, int position)
    {
        // The cast holds because setViewHolder here creates only InformationViewHolder instances.
        InformationViewHolder informationViewHolder = (InformationViewHolder)viewHolder;
        // Each item must have a non-null feature image, because its URL is read without a check.
        ImageHelper.loadImage(mContext, informationViewHolder.mPhoto, data.getFeature_image()
                .getUrl());
        informationViewHolder.mTitle.setText(data.getTitle());
        informationViewHolder.subTitle.setText(data.getSub_title());
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup viewGroup, int viewType)
    {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.brand_more_information_item, viewGroup, false);

        InformationViewHolder holder = new InformationViewHolder(itemView);

        // The three colours are looked up by name and set once per holder; later rebinds change
        // only the image and the text.
        holder.mInfoLayout.setBackgroundColor(AppConfig.getInstance()
                .getColorValue("common_list_background"));
        holder.mTitle.setTextColor(AppConfig.getInstance()
                .getColorValue("common_list_main_text"));
        holder.subTitle.setTextColor(AppConfig.getInstance()
                .getColorValue("common_list_second_text"));

        return holder;
    }

    public void setItemClickListener(OnItemClickListener listener)
    {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(CMSSearchListItemBean bean);
    }

    /**
     * Static, so a holder keeps no reference to the adapter. Its fields are package-private so
     * onBindData can read them directly.
     */
    public static class InformationViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout mInfoLayout;
        ImageView mPhoto;
        TextView mTitle;
        TextView subTitle;

        public InformationViewHolder(View itemView)
        {
            super(itemView);
            mInfoLayout = itemView.findViewById(R.id.infoLayout);
            mPhoto = itemView.findViewById(R.id.photo);
            mTitle = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subTitle);
        }
    }
}
