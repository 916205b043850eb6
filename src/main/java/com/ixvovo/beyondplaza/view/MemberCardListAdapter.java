/*
 * Shows member cards in a RecyclerView, one view-binding row per MemberCardListData, with the card
 * image, type, holder name, number and a default-card marker. Tapping a row's default button
 * reports that row's data to the single OnItemClickListener, if one is set.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.beyondplaza.model.local.MemberCardListData;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import app.ui.binding.MemberCardItemBinding;

import tw.com.beyondplaza.vip.R;

public class MemberCardListAdapter extends RecyclerViewBaseAdapter<MemberCardListData> {

    private OnItemClickListener listener;

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        private final MemberCardItemBinding binding;

        public CardViewHolder(MemberCardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public MemberCardListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        MemberCardItemBinding binding = MemberCardItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new CardViewHolder(binding);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MemberCardListData itemData, int position) {
        // Only CardViewHolder rows are bound, and the pattern variable gives the typed holder
        // without a separate cast.
        if (holder instanceof CardViewHolder cardViewHolder) {
            //卡片樣式圖片
            cardViewHolder.binding.imgCard.setImageResource(itemData.getCarImg());
            //卡片類型
            cardViewHolder.binding.cardType.setText(itemData.getCardName());
            //姓名
            cardViewHolder.binding.memberName.setText(mContext.getString(R.string.membercardlist_name, itemData.getMemberName()));
            //卡號
            cardViewHolder.binding.cardNumber.setText(itemData.getCardNumber());
            //設定預設卡片btn
            cardViewHolder.binding.viewDefault.setText(mContext.getString(R.string.membercardlist_b_defaultcard));
            //判斷是否為預設卡片顯示樣式
            //若是預設提示便會顯示打勾
            if (itemData.isDefaultCard()) {
                // Holders are reused across rows, so both branches set the drawable; otherwise a
                // recycled row could keep another card's checkmark.
                cardViewHolder.binding.viewDefault.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_listcore_checkmark_n_h, 0, 0, 0);
            } else {
                //這邊非預設提示要清空預設的樣式
                cardViewHolder.binding.viewDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }
            // Each bind replaces this listener, so the lambda captures the data currently bound to
            // this holder.
            cardViewHolder.binding.btnDefault.setOnClickListener(v -> onItemClick(itemData, v));

        }
    }


    /**
     * The view argument is unused, and a tap with no listener set is ignored.
     */
    private void onItemClick(MemberCardListData itemData, View view) {
        if (listener != null) {
            listener.onItemSelected(itemData);
        }
    }

    /**
     * The field is read at tap time, so the listener may be set or replaced after rows are bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemSelected(MemberCardListData itemData);
    }

}
