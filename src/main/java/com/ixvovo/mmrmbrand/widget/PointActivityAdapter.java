/*
 * Adapter for point activity rows: it builds each PointActivityViewHolder on the shared item_list
 * layout and hands it the click listener.
 */
package com.ixvovo.mmrmbrand.widget;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;


public class PointActivityAdapter extends GenericRecyclerViewAdapter<PointActivityInformationBean, OnRecyclerItemClickListener, PointActivityViewHolder> {

    public PointActivityAdapter(Context context, OnRecyclerItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public PointActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the base adapter's listener; a null listener leaves the rows without click
        // handling.
        return new PointActivityViewHolder(inflate(R.layout.item_list, parent), getListener());
    }
}
