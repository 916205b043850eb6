/*
 * A RecyclerView adapter over TransactionHistoryData rows, drawing two kinds of row from the same
 * list. Rows of view type 10 become section headers showing only a title. All other rows become
 * cards with an optional icon, a title, an amount and a key/value meta block. Holders are created
 * in setViewHolder and filled in onBindData by the row's type. The footer switches between a
 * progress bar and a text message according to footerLoading. Clicks on a card's meta block go to
 * the registered TransactionHistoryClickListener.
 */
package com.ixvovo.mmrmtransaction;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.mmrmtransactionapi.model.local.TransactionHistoryData;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;

import app.form.FormAdapter;

import app.adapter.FormField;


public class TransactionHistoryAdapter
        extends RecyclerViewBaseAdapter<TransactionHistoryData> {

    private Context context;
    /**
     * Read only in onBindFooterItemViewHolder; setFooterLoading does not rebind anything, so a new
     * value shows the next time the footer is bound.
     */
    private boolean footerLoading = false;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are silently dropped while it
     * is null.
     */
    private TransactionHistoryClickListener clickListener;

    public TransactionHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 10 gets a section header holder; every other type, including the 0 that
        // getContentItemViewType returns for an empty list, gets a transaction card holder.
        switch (viewType) {
            // 10: section header view type
            case 10:
                viewHolder = new SectionHeaderViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.section_header_item, parent, false));
                break;
            default:
                TransactionHistoryViewHolder historyViewHolder = new TransactionHistoryViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.transaction_history_item, parent, false));
                // The rounded background and the brand title colour are applied once, when the
                // holder is created, so onBindData never resets them on a recycled holder.
                historyViewHolder.container.setBackground(DrawableFactory.getInstance().roundedBox());
                historyViewHolder.titleView.setTextColor(ContextCompat
                        .getColor(context, AppConfig.getInstance().getColorId("common_brand_small_text")));
                viewHolder = historyViewHolder;
        }

        return viewHolder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder,
                           TransactionHistoryData data,
                           final int type) {
        // 10: section header, 12: transaction item
        if (type == 10) {
            ((SectionHeaderViewHolder) viewHolder).mSectionHeader.setText(data.getTitle());
        }

        // Types other than 10 and 12 are bound with nothing.
        if (type == 12) {
            TransactionHistoryViewHolder itemViewHolder =
                    (TransactionHistoryViewHolder) viewHolder;
            // A missing icon URL hides the icon and clears any image left by a recycled holder.
            if (!TextUtils.isEmpty(data.getIconUrl())) {
                itemViewHolder.iconView.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(this.context,
                        itemViewHolder.iconView, data.getIconUrl());
            } else {
                itemViewHolder.iconView.setImageDrawable(null);
                itemViewHolder.iconView.setVisibility(View.GONE);
            }

            itemViewHolder.titleView.setText(data.getTitle());
            itemViewHolder.amountView.setText(data.getAmount());

            // A new FormAdapter and KeyValueView are built on every bind and replace the form's
            // adapter, so a recycled holder never keeps the meta rows of the item it showed
            // before.
            FormAdapter itemAdapter = new FormAdapter();
            FormField metaInfo = new KeyValueView(this.context)
                    .addKeyValueDataList(data.getTxMeta())
                    .setKeyValueTextColor(ContextCompat
                            .getColor(this.context,
                                    AppConfig.getInstance().getColorId("common_list_second_text")))
                    .setKeyTextSize(R.dimen.content_text_size)
                    .setValueTextSize(R.dimen.content_text_size)
                    .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                    .setSeparatorTextSize(R.dimen.content_text_size)
                    .build();

            itemAdapter.addField(metaInfo);
            itemViewHolder.metaForm.setAdapter(itemAdapter);

            // Only the meta block is clickable. The lambda captures this bind's data, so a rebind
            // with a different item replaces the target.
            metaInfo.getView()
                    .setOnClickListener(view ->
                            onItemClickListener(data, view));
        }

    }

    private void onItemClickListener (
            TransactionHistoryData data, View view) {

        if (clickListener != null) {
            clickListener.onTransactionClick(data);
        }

    }

    /**
     * data is empty, return status view
     *
     * @param position the data's position
     * @return the view type of the status view
     */
    @Override
    protected int getContentItemViewType(int position) {
        // With no data, 0 is returned instead of reading position, which would otherwise index
        // into an empty list.
        if (getDataList().isEmpty()) {
            return 0;
        }
        return getData(position).getViewType();
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder,
                                              int position) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;

        // True hides the spinner and shows the configured footer text; false shows the spinner and
        // hides the text.
        if (this.footerLoading) {
            footerHolder.mProgressBar.setVisibility(View.GONE);
            footerHolder.mFooterText.setVisibility(View.VISIBLE);
            footerHolder.mFooterText.setText(
                    AppConfig.getInstance().getStringId("txnhistory_footer"));
        } else {
            footerHolder.mProgressBar.setVisibility(View.VISIBLE);
            footerHolder.mFooterText.setVisibility(View.GONE);
        }

    }

    public void setFooterLoading(boolean isFooterLoading) {
        this.footerLoading = isFooterLoading;
    }

    public void setOnItemClickListener(TransactionHistoryClickListener listener) {
        clickListener = listener;
    }

    public interface TransactionHistoryClickListener {
        void onTransactionClick(TransactionHistoryData data);
    }

    /**
     * The fields are private, but the enclosing adapter reads them directly, which Java allows for
     * a nested class.
     */
    public static class TransactionHistoryViewHolder
            extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView iconView;
        private TextView titleView;
        private TextView amountView;
        private FormView metaForm;

        public TransactionHistoryViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.transaction_history_container);
            iconView = itemView.findViewById(R.id.transaction_history_icon);
            titleView = itemView.findViewById(R.id.transaction_history_title);
            amountView = itemView.findViewById(R.id.transaction_history_amount);
            metaForm = itemView.findViewById(R.id.transaction_history_meta_form);
        }

    }

}
