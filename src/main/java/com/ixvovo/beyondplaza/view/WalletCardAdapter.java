/*
 * Shows wallet cards with a name, number, background and type icon, and marks the default card
 * with a checkmark. Two taps go to an OnWalletCardActionListener: the default button reports
 * onCardDefault and the card layout reports onCardClick. Both click handlers are attached on each
 * bind and do nothing while no listener is set.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.WalletCardItemBinding;

import com.ixvovo.beyondplaza.model.local.WalletCardData;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import tw.com.beyondplaza.vip.R;

public class WalletCardAdapter extends RecyclerViewBaseAdapter<WalletCardData> {

    private OnWalletCardActionListener listener;

    public WalletCardAdapter(Context context) {
        super(context);
    }

    public void setOnWalletCardActionListener(OnWalletCardActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        WalletCardItemBinding binding = WalletCardItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new WalletCardViewHolder(binding);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, WalletCardData data, int position) {
        if (holder instanceof WalletCardViewHolder) {
            WalletCardViewHolder cardViewHolder = (WalletCardViewHolder) holder;
            cardViewHolder.binding.cardName.setText(data.getCardNmae());
            cardViewHolder.binding.cardNumber.setText(data.getCardNumber());
            // getImgCardBg and getImgCardType are used as drawable resource ids.
            cardViewHolder.binding.cardBackground.setBackgroundResource(data.getImgCardBg());
            cardViewHolder.binding.cardTypeIcon.setBackgroundResource(data.getImgCardType());
            // Both branches set the drawables, so a recycled row never keeps a checkmark from an
            // earlier default card; passing zeros clears all four compound drawables.
            if (data.isDefaultCard()) {
                cardViewHolder.binding.defaultCheck.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_wallet_checkmark_n_n, 0, 0, 0);
            } else {
                cardViewHolder.binding.defaultCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // One row has two targets: defaultButton leads to onCardDefault and cardLayout leads
            // to onCardClick, each rebound so recycled rows report their current card.
            cardViewHolder.binding.defaultButton.setOnClickListener(v -> this.onDefaultCardClicked(data, v));
            cardViewHolder.binding.cardLayout.setOnClickListener(v -> this.onCardItemClicked(data, v));
        }
    }

    private void onDefaultCardClicked(WalletCardData data, View view) {
        if (listener != null)
            listener.onCardDefault(data);
    }

    private void onCardItemClicked(WalletCardData data, View view) {
        if (listener != null)
            listener.onCardClick(data);
    }

    public static class WalletCardViewHolder extends RecyclerView.ViewHolder {
        private final WalletCardItemBinding binding;
        public WalletCardViewHolder(WalletCardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnWalletCardActionListener {
        void onCardDefault(WalletCardData data);
        void onCardClick(WalletCardData data);
    }
}
