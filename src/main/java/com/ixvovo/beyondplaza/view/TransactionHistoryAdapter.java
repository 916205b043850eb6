/*
 * Lists transaction history as a mixed RecyclerView of three row kinds: a header text row, a
 * transaction detail row and a footer text row. Each TransactionHistoryData item supplies its view
 * type through getContentItemViewType, and setViewHolder inflates the matching binding for 10, 11
 * or 12. A detail row shows the total price plus a KeyValueView, built per bind inside a new
 * FormAdapter, listing the item's key-value pairs in small secondary-colour text with a colon
 * separator.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.beyondplaza.model.TransactionHistoryData;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import app.ui.binding.HistoryFooterBinding;
import app.ui.binding.HistoryHeaderBinding;
import app.ui.binding.TransactionHistoryItemBinding;

import app.form.FormAdapter;

import tw.com.beyondplaza.vip.R;

public class TransactionHistoryAdapter extends RecyclerViewBaseAdapter<TransactionHistoryData> {

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        private final HistoryHeaderBinding binding;

        public TextViewHolder(HistoryHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        private final TransactionHistoryItemBinding binding;

        public DetailViewHolder(TransactionHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final HistoryFooterBinding binding;

        public TitleViewHolder(HistoryFooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public TransactionHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // These numbers are the values getViewType returns on the data items: 10 header, 11
        // detail, 12 footer.
        if (viewType == 10) {
            HistoryHeaderBinding binding = HistoryHeaderBinding.inflate(LayoutInflater.from(mContext), parent, false);
            return new TextViewHolder(binding);
        }
        //歷史交易資料
        else if (viewType == 11) {
            TransactionHistoryItemBinding binding = TransactionHistoryItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            return new DetailViewHolder(binding);
        }
        else if (viewType == 12) {
            HistoryFooterBinding binding = HistoryFooterBinding.inflate(LayoutInflater.from(mContext), parent, false);
            return new TitleViewHolder(binding);
        } else {
            return null;
        }
    }


    @Override
    public void onBindData(RecyclerView.ViewHolder holder, TransactionHistoryData itemData, int position) {
        if (position == 10) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.binding.text.setText(itemData.getText());
        }
        //歷史交易資料
        else if (position == 11) {
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.binding.totalPrice.setText(itemData.getTotalPrice());

            // A new FormAdapter and KeyValueView are made on every bind, so a reused holder gets a
            // fresh adapter and not the previous item's pairs.
            FormAdapter detailAdapter = new FormAdapter();
            // Text sizes and the separator are passed as resource ids, not as pixel or string
            // values.
            KeyValueView detailKey = new KeyValueView(mContext)
                    .addKeyValueDataList(itemData.getKeyValueBeanList())
                    .setKeyValueTextColor(ContextCompat.getColor(mContext, R.color.common_list_second_text))
                    .setKeyTextSize(R.dimen.s)
                    .setValueTextSize(R.dimen.s)
                    .setSeparator(R.string.g_colon)
                    .setSeparatorTextSize(R.dimen.s)
                    .build();
            detailAdapter.addItem(detailKey);
            detailViewHolder.binding.formView.setAdapter(detailAdapter);

        }
        else if (position == 12) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.binding.text.setText(itemData.getText());
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // With no data it returns 0 without calling getData, so an empty list is never indexed.
        if (getDataList().isEmpty()) return 0;
        TransactionHistoryData data = getData(position);
        // Each item carries its own view type, so header, detail and footer rows follow whatever
        // order the data list has.
        return data.getViewType();
    }


}
