/*
 * Shows point history as a mix of header rows and detail rows, taking the row kind from each
 * PointHistoryData's own view type. getContentItemViewType passes that type to setViewHolder,
 * which builds a header holder for 10 and a detail holder for 11. Detail rows show the transaction
 * type and points, then a nested form that lists the change date and the branch as key-value pairs
 * with a colon separator.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HistoryHeaderBinding;
import app.ui.binding.PointHistoryItemBinding;

import app.form.FormAdapter;

import com.ixvovo.beyondplaza.model.local.PointHistoryData;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

public class PointHistoryAdapter extends RecyclerViewBaseAdapter<PointHistoryData> {


    public PointHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Only types 10 and 11 produce a holder; for any other type this method returns null.
        if (viewType == 10) {
            HistoryHeaderBinding headerBinding = HistoryHeaderBinding.inflate(LayoutInflater.from(mContext), parent, false);
            return new PointHeaderViewHolder(headerBinding);
        } else if (viewType == 11) {
            PointHistoryItemBinding detailBinding = PointHistoryItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            return new PointDetailViewHolder(detailBinding);
        }
        return null;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, PointHistoryData data, int position) {
        if (position == 10) {
            PointHeaderViewHolder headerViewHolder = (PointHeaderViewHolder) holder;
            headerViewHolder.binding.text.setText(data.getHeader());
        } else if (position == 11) {
            PointDetailViewHolder detailViewHolder = (PointDetailViewHolder) holder;
            detailViewHolder.binding.type.setText(data.getTransactionType());
            detailViewHolder.binding.point.setText(data.getPoint());
            // A fresh FormAdapter and KeyValueView are built on every bind and set on the row's
            // form view, which replaces whatever a recycled row showed.
            FormAdapter form = new FormAdapter();
            // List order sets display order: change date first, then branch.
            List<KeyValueBean> dataList = new ArrayList<>();
            KeyValueBean date = new KeyValueBean();
            date.setKey(mContext.getString(R.string.g_memberpoint_changedate));
            date.setValue(data.getTransactionDate());
            KeyValueBean brand = new KeyValueBean();
            brand.setKey(mContext.getString(R.string.g_memberpoint_branch));
            brand.setValue(data.getBrand());
            dataList.add(date);
            dataList.add(brand);
            // Keys, values and the separator all use the s text size and the secondary list text
            // color. build() finishes the view before it is added as the form's only field.
            KeyValueView keyValueView = new KeyValueView(mContext)
                    .addKeyValueDataList(dataList)
                    .setKeyValueTextColor(ContextCompat.getColor(mContext, R.color.common_list_second_text))
                    .setKeyTextSize(R.dimen.s)
                    .setValueTextSize(R.dimen.s)
                    .setSeparator(R.string.g_colon)
                    .setSeparatorTextSize(R.dimen.s)
                    .build();
            form.addField(keyValueView);
            detailViewHolder.binding.formView.setAdapter(form);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // An empty list has no item to read, so 0 is returned instead of calling getData.
        if (getDataList().isEmpty())
            return 0;

        // The row kind comes straight from the item; for example, an item whose getViewType
        // returns 10 gets a header holder.
        PointHistoryData data = getData(position);
        return data.getViewType();
    }

    public static class PointHeaderViewHolder extends RecyclerView.ViewHolder {
        private final HistoryHeaderBinding binding;

        public PointHeaderViewHolder(HistoryHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class PointDetailViewHolder extends RecyclerView.ViewHolder {
        private final PointHistoryItemBinding binding;

        public PointDetailViewHolder(PointHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
