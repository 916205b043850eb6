/*
 * Backs a RecyclerView list of ticket history entries, each showing a name above a small form of
 * key-value rows. The base adapter supplies the data, the context and the header and item slots.
 * This class creates the view holders from view bindings and fills them, and it adds a single
 * header row showing headerText only while the data list has entries.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.beyondplaza.model.local.TicketHistoryData;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import app.ui.binding.TicketHistoryHeaderBinding;
import app.ui.binding.TicketHistoryItemBinding;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

public class TicketHistoryAdapter extends RecyclerViewBaseAdapter<TicketHistoryData> {

    /**
     * Shown by the header row; null or empty is displayed as an empty string. The setter only
     * stores the value and does not rebind the header.
     */
    private String headerText;

    public TicketHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, TicketHistoryData data, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.binding.tvName.setText(data.getName());
            // A new FormAdapter is built on every bind and set on the row's FormView, replacing
            // whatever a recycled row showed before. It holds one KeyValueView listing
            // data.getList(), with common_padding_10 top padding, left-aligned values and the
            // g_colon string as separator.
            FormAdapter adapter = new FormAdapter();
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_10);
            adapter.addItem(
                new KeyValueView(mContext).setPadding(0, padding, 0, 0)
                                          .setKeyValueTextSize(R.dimen.s)
                                          .setKeyValueTextColor(
                                              ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("fixed_dark_gray")))
                                          .setSeparator(AppConfig.getInstance().getStringResId("g_colon"))
                                          .setValueTextGravity(Gravity.LEFT)
                                          .addKeyValueDataList(data.getList())
                                          .build());
            itemViewHolder.binding.formView.setAdapter(adapter);
        }
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    protected int getHeaderItemCount() {
        // With no data the header count is 0, so an empty list shows no header at all; otherwise
        // exactly one header row comes before the items.
        if (getDataList().isEmpty()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on header holders coming from onCreateHeaderItemViewHolder.
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        viewHolder.binding.headerText.setText(TextUtils.isEmpty(headerText) ? "" : headerText);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false, leaving the RecyclerView to attach the row itself.
        TicketHistoryHeaderBinding binding = TicketHistoryHeaderBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new HeaderViewHolder(binding);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        TicketHistoryItemBinding binding = TicketHistoryItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ItemViewHolder(binding);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TicketHistoryItemBinding binding;

        public ItemViewHolder(@NonNull TicketHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TicketHistoryHeaderBinding binding;

        public HeaderViewHolder(@NonNull TicketHistoryHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
