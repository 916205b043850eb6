/*
 * Lists ticket summaries with a name, a validity period and a ticket count, plus a footer that
 * switches between a progress bar and a text. The loading flag set through setLoading decides
 * which footer view is visible the next time the footer is bound. Taps on the use image go to an
 * OnTicketClickListener with that row's summary.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MyTicketItemBinding;

import appconfig.AppConfig;

import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.model.TicketSummary;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import tw.com.beyondplaza.vip.R;

public class TicketSummaryAdapter extends RecyclerViewBaseAdapter<TicketSummary> {

    private OnTicketClickListener listener;
    /**
     * Read only when the footer is bound; changing it does not rebind the footer on its own.
     */
    private boolean loading;

    public TicketSummaryAdapter(Context context) {
        super(context);
    }

    public void setOnTicketClickListener(OnTicketClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked, so the footer holder has to be a FooterViewHolder.
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        if (loading) {
            footerViewHolder.mProgressBar.setVisibility(View.GONE);
            footerViewHolder.mFooterText.setVisibility(View.VISIBLE);
            // The footer text comes from AppConfig by key rather than from string resources.
            footerViewHolder.mFooterText.setText(AppConfig.getInstance().getText("myticketlist_footer"));
        } else {
            footerViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            footerViewHolder.mFooterText.setVisibility(View.GONE);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        MyTicketItemBinding binding = MyTicketItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new TicketViewHolder(binding);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, TicketSummary data, int position) {
        if (holder instanceof TicketViewHolder) {
            TicketViewHolder ticketHolder = (TicketViewHolder) holder;
            ticketHolder.binding.tvName.setText(data.getName());
            String startDate = CustomUtility.getMyTicketDateString(data.getStart_at());
            String endDate = CustomUtility.getMyTicketDateString(data.getEnd_at());
            // The period is built as a label, a colon, then periodformat filled with the start and
            // end dates, each first passed through getMyTicketDateString.
            String date = mContext.getString(R.string.myticketlist_period) + mContext.getString(R.string.g_colon) +
                    mContext.getString(R.string.myticketlist_periodformat, startDate, endDate);
            ticketHolder.binding.tvDate.setText(date);
            // The count is the number of ids in the summary; for example, three ids give "3" as
            // the argument to amountformat.
            String amount = mContext.getString(R.string.myticketlist_amount) + mContext.getString(R.string.g_colon) +
                    mContext.getString(R.string.myticketlist_amountformat, String.valueOf(data.getIds().size()));
            ticketHolder.binding.tvQty.setText(amount);
            // Only the use image takes the click, and it is reset on each bind so recycled rows
            // report their current summary.
            ticketHolder.binding.imgUse.setOnClickListener(v -> this.onTicketClicked(data, v));
        }
    }

    private void onTicketClicked(TicketSummary data, View view) {
        // Does nothing when no listener is set.
        if (listener != null)
            listener.onTicketSelected(data);
    }

    public static class TicketViewHolder extends RecyclerView.ViewHolder {
        private final MyTicketItemBinding binding;
        public TicketViewHolder(MyTicketItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnTicketClickListener {
        void onTicketSelected(TicketSummary data);
    }
}
