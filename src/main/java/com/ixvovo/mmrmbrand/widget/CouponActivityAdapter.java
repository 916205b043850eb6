/*
 * Adapter for coupon activity rows: each holder inflates the shared item_list row, and the
 * adapter's click listener is passed along so the holder can report taps.
 */
package com.ixvovo.mmrmbrand.widget;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;


public class CouponActivityAdapter extends GenericRecyclerViewAdapter<CouponActivityInformationBean, OnRecyclerItemClickListener, CouponActivityViewHolder> {

    public CouponActivityAdapter(Context context, OnRecyclerItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public CouponActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hands over the listener from the base adapter; the holder attaches a click handler only
        // if this listener is non-null.
        return new CouponActivityViewHolder(inflate(R.layout.item_list, parent), getListener());
    }
}
