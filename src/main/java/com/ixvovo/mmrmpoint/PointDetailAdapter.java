/*
 * Adapts a list of MyPointDetailData rows for a RecyclerView, where each row's view type picks
 * either a month section header (10) or a point transaction card (12). Holders are inflated and
 * styled once in setViewHolder, then onBindData fills them for each position. Card binding builds
 * a small key/value form holding the transaction number and date time. A footer row switches
 * between a progress bar and text according to footerDone, which setFooterState2 sets, and card
 * taps are passed on to an optional PointDetailClickListener.
 */
package com.ixvovo.mmrmpoint;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmpoint.model.local.MyPointDetailData;
import com.ixvovo.wmaformview.FormView;

import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.form.FormAdapter;
import app.format.FormatUtils;

public class PointDetailAdapter extends RecyclerViewBaseAdapter<MyPointDetailData> {

    /**
     * Whether the footer shows its finished text (true) or the progress bar (false). It starts
     * false, so the footer shows the spinner until setFooterState2(true) is called.
     */
    private boolean footerDone = false;

    public PointDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // An empty data list has no item to ask, so type 0 is returned. That type falls into the
        // card branch of setViewHolder and is left unbound by onBindData.
        if (getDataList().isEmpty()) return 0;
        // Otherwise the row's own view type decides the layout: 10 for a section header, 12 for a
        // transaction card.
        return getData(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Only type 10 gets the section header layout. Every other type, including 0 and 12, gets
        // the card layout.
        if (viewType == 10) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_section_header, parent, false);
            return new SectionHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_point_detail, parent, false);

            PointDetailViewHolder holder = new PointDetailViewHolder(view);
            // Background and title styling don't depend on row data, so they are applied once when
            // the holder is created rather than on each bind.
            holder.container.setBackground(DrawableFactory.getInstance().roundedBox());
            // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX.
            // The default sp unit would scale it a second time.
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.list_title_text_size));
            holder.titleView.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_main_text")));
            return holder;
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MyPointDetailData data, int viewType) {

        if (viewType == 10) {
            ((SectionHeaderViewHolder) holder).mSectionHeader.setText(data.getTitle());
        }

        // Card content is bound only for type 12. A card holder created for any other non-header
        // type keeps its inflated defaults.
        if (viewType == 12) {
            PointDetailViewHolder viewHolder = (PointDetailViewHolder) holder;

            viewHolder.titleView.setText(data.getTitle());
            // Zero counts as non-negative, so "0" uses the positive template just as "150" does,
            // while "-50" takes the negative one. The raw amount string is the format argument in
            // both cases.
            if (FormatUtils.parseNumber(data.getAmount()) >= 0) {
                viewHolder.amountView.setText(mContext.getString(AppConfig.getInstance().getStringId("point_positiveamount"), data.getAmount()));
            } else {
                viewHolder.amountView.setText(mContext.getString(AppConfig.getInstance().getStringId("point_negativeamount"), data.getAmount()));
            }

            KeyValueBean transactionNumber = new KeyValueBean();
            transactionNumber.setKey(mContext.getString(AppConfig.getInstance().getStringId("point_txnid")));
            transactionNumber.setValue(data.getId());

            KeyValueBean transactionDate = new KeyValueBean();
            transactionDate.setKey(mContext.getString(AppConfig.getInstance().getStringId("point_txndatetime")));
            transactionDate.setValue(data.getDatetime());

            // A new form adapter with one key/value view, holding the transaction number and date
            // time rows, is built and set on every bind.
            FormAdapter formAdapter = new FormAdapter();
            formAdapter.addItem(new KeyValueView(mContext)
                    .addKeyValueData(transactionNumber)
                    .addKeyValueData(transactionDate)
                    .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_second_text")))
                    .setKeyTextSize(R.dimen.key_value_text_size)
                    .setValueTextSize(R.dimen.key_value_text_size)
                    .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                    .setSeparatorTextSize(R.dimen.key_value_text_size)
                    .build());

            viewHolder.metaFormView.setAdapter(formAdapter);
            // The click target is the card container. The listener is set again on every bind so
            // it captures the current row's data.
            viewHolder.container.setOnClickListener(v -> onItemClick(data, v));
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        // The spinner and text visibilities are always set as a pair, so exactly one of them
        // shows.
        if (footerDone) {
            viewHolder.mProgressBar.setVisibility(View.GONE);
            viewHolder.mFooterText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mProgressBar.setVisibility(View.VISIBLE);
            viewHolder.mFooterText.setVisibility(View.GONE);
        }
    }

    private void onItemClick(MyPointDetailData data, View view) {
        // Taps made before setClickListener is called, or after it is given null, are dropped.
        if (clickListener != null)
            clickListener.onItemClick(data);
    }

    private PointDetailClickListener clickListener;

    public void setClickListener(PointDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only stores the flag; it takes effect the next time the footer row is bound.
     */
    public void setFooterState2(boolean done) {
        footerDone = done;
    }

    /*
     * ViewHolder class
     */
    public static class PointDetailViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView amountView;
        private FormView metaFormView;
        private RelativeLayout container;

        /**
         * Looks up the card's child views once so each bind can reuse them. container is the card
         * root that receives the background and the click listener.
         */
        public PointDetailViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_layout);
            iconView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            amountView = itemView.findViewById(R.id.amount);
            metaFormView = itemView.findViewById(R.id.item_form_view);
        }
    }

    /**
     * Receives the bound row's data when its card is tapped.
     */
    public interface PointDetailClickListener {
        void onItemClick(MyPointDetailData data);
    }
}
