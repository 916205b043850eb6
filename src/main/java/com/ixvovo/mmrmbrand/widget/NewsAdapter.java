/*
 * Adapter for news rows that reuses the shared item_list row layout and passes its click listener
 * to each NewsViewHolder.
 */
package com.ixvovo.mmrmbrand.widget;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;


public class NewsAdapter extends GenericRecyclerViewAdapter<CMSSearchListItemBean, OnRecyclerItemClickListener, NewsViewHolder> {

    public NewsAdapter(Context context, OnRecyclerItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener may be null; in that case the holder adds no click handler.
        return new NewsViewHolder(inflate(R.layout.item_list, parent), getListener());
    }
}
