/*
 * Lists coupon activities as ticket rows with an activity name, a prize name and a point label,
 * and sends taps on that label to an OnCouponClickListener. Each CouponActivityData wraps a bean
 * that supplies the names and the required points.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TicketListItemBinding;

import com.ixvovo.beyondplaza.model.CouponActivityData;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import tw.com.beyondplaza.vip.R;

public class CouponActivityAdapter extends RecyclerViewBaseAdapter<CouponActivityData> {

    private  OnCouponClickListener listener;

    public CouponActivityAdapter(Context context) {
        super(context);
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        TicketListItemBinding binding = TicketListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new CouponViewHolder(binding);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CouponActivityData data, int position) {
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            couponHolder.binding.tvActivityName.setText(data.getBean().getSActivityName());
            couponHolder.binding.tvPrizeName.setText(data.getBean().getSPrizeName());
            // Only the point label is clickable, not the whole row; the listener is replaced on
            // each bind so a recycled row reports its current item.
            couponHolder.binding.tvPoint.setOnClickListener(v -> this.onCouponClicked(data, v));

            // A required point value of 0 shows the free text instead. Any other value, for
            // example 300, fills ticketlist_memberpoint with the coupon code name and "300" as its
            // two arguments.
            int price = data.getBean().getDNeedPoint();
            String couponCode = price == 0 ? mContext.getString(R.string.ticketlist_free): mContext.getString(R.string.ticketlist_memberpoint, data.getCouponCodeName(), String.valueOf(data.getBean().getDNeedPoint()));
            couponHolder.binding.tvPoint.setText(couponCode);
        }
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void onCouponClicked(CouponActivityData data, View view) {
        if (listener != null)
            listener.onCouponSelected(data);
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        private final TicketListItemBinding binding;
        public CouponViewHolder(TicketListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnCouponClickListener {
        void onCouponSelected(CouponActivityData data);
    }
}
