/*
 * Shows a list of TransactionHistoryData as section headers and transaction rows.
 * getContentItemViewType takes each row's type from the data's getViewType, setViewHolder inflates
 * a header for type 10 and a transaction item for any other type, and onBindData fills the holder.
 * A transaction row shows an optional icon, the title, a signed amount string and a key-value meta
 * form whose view forwards clicks to the OnTransactionClickListener. The loading flag is read only
 * when the footer is bound, so setLoading has no visible effect until the footer is bound again.
 */
package com.ixvovo.mmrmtransaction;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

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

import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import app.format.FormatUtils;

import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.mmrmtransactionapi.model.local.TransactionHistoryData;
import com.ixvovo.wmaformview.FormView;


import app.form.FormAdapter;

/**
 * Binds section-header and transaction rows from one list of TransactionHistoryData; the view type
 * of each row comes from the data itself.
 */
public class TransactionSearchResultAdapter extends RecyclerViewBaseAdapter<TransactionHistoryData> {
    /**
     * Set through setListener and null until then.
     */
    private OnTransactionClickListener listener;
    private Context context;
    /**
     * Read only in onBindFooterItemViewHolder; it is false until setLoading is called.
     */
    private boolean loading = false;

    /**
     * The context is kept for inflating rows, loading icons and resolving strings and colours.
     */
    public TransactionSearchResultAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Callback to notify clicked item to outside.
     *
     * @param data
     */
    private void notifyItemClicked(TransactionHistoryData data, View v) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            listener.onTransactionClick(data);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder vh, final TransactionHistoryData data, final int position) {
        // view type 10 is a section header, 12 a transaction item
        if (position == 10) {
            SectionHeaderViewHolder viewHolder = (SectionHeaderViewHolder) vh;
            // A header row shows only the data's title.
            viewHolder.mSectionHeader.setText(data.getTitle());
        }
        if (position == 12) {
            TransactionItemViewHolder viewHolder = (TransactionItemViewHolder) vh;
            // Rows with an empty or null icon URL hide the icon and clear any image left by a
            // recycled holder.
            if(!TextUtils.isEmpty(data.getIconUrl())){
                viewHolder.icon.setVisibility(View.VISIBLE);
                // ImageHelper loads the image from the URL using the adapter's context.
                ImageHelper.loadImage(context, viewHolder.icon, data.getIconUrl());
            } else {
                viewHolder.icon.setImageDrawable(null);
                viewHolder.icon.setVisibility(View.GONE);
            }
            // The title colour was set when the holder was created, so only the text changes per
            // bind.
            viewHolder.title.setText(data.getTitle());
            // A zero amount counts as positive and uses the positive-amount string; both strings
            // get the raw amount text as their format argument.
            String amountStr = FormatUtils.parseNumber(data.getAmount()) >= 0
                    ? context.getString(AppConfig.getInstance().getStringResId("txn_positiveamount"), data.getAmount())
                    : context.getString(AppConfig.getInstance().getStringResId("txn_negativeamount"), data.getAmount());
            viewHolder.amount.setText(amountStr);
            // A new FormAdapter and meta field are built on every bind, so a recycled holder never
            // shows a previous row's meta.
            final FormAdapter adapter = new FormAdapter();
            // The key-value pairs come from getTxMeta. The text colour and separator are looked up
            // by AppConfig resource name on every bind.
            final FormField metaField = new KeyValueView(context)
                    .addKeyValueDataList(data.getTxMeta())
                    .setKeyValueTextColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_list_second_text")))
                    .setKeyValueTextSize(R.dimen.keyValueTextSize)
                    .setSeparator(AppConfig.getInstance().getStringResId("g_colon"))
                    .build();
            adapter.addField(metaField);
            viewHolder.metaForm.setAdapter(adapter);
            // The click listener is set on the meta field's view, not on the whole row.
            metaField.getView().setOnClickListener(v -> notifyItemClicked(data, v));
        }
    }

    /**
     * Set the loading flag; when true the footer progress bar is hidden.
     * @param loading
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Set the OnTransactionClickListener
     * @param listener
     */
    public void setListener(OnTransactionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // An empty list reports view type 0 instead of asking for data that is not there.
        if (getDataList().isEmpty()) {
            return 0;
        }
        // Otherwise each row's own getViewType decides, so header data must report 10 for
        // setViewHolder to give it a section header.
        return getData(position).getViewType();
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        // The footer text is always hidden; only the progress bar changes with the loading flag.
        viewHolder.mFooterText.setVisibility(View.GONE);
        if (loading) {
            viewHolder.mProgressBar.setVisibility(View.GONE);
        } else {
            viewHolder.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Only view type 10 gets a section header; every other type is inflated as a transaction
        // item.
        if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.section_header_layout, parent, false);
            return new SectionHeaderViewHolder(view);
        }
        // Any view type other than 10, including the 0 reported for an empty list, gets the
        // transaction item layout.
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_item_layout, parent, false);
        TransactionItemViewHolder viewHolder = new TransactionItemViewHolder(view);
        // The background and title colour are set once at creation because they are the same for
        // every row.
        viewHolder.container.setBackground(DrawableFactory.getInstance().roundedBox());
        viewHolder.title.setTextColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_brand_small_text").intValue()));
        return viewHolder;
    }

    /**
     * Receives the TransactionHistoryData of the row whose meta field was clicked.
     */
    public interface OnTransactionClickListener {
        void onTransactionClick(TransactionHistoryData data);
    }

    /**
     * Looks up the item views once so that binding does not search the layout again.
     */
    public static class TransactionItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gets the shared rounded-box background once, in setViewHolder.
         */
        private RelativeLayout container;
        private ImageView icon;
        private TextView title;
        private TextView amount;
        /**
         * Holds the row's key-value meta and is given a new FormAdapter on every bind.
         */
        private FormView metaForm;

        public TransactionItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            amount = itemView.findViewById(R.id.amount);
            metaForm = itemView.findViewById(R.id.metaForm);
        }
    }
}
