/*
 * Binds reward beans to card rows and drives the footer row, which shows either paging progress or
 * the end of the list. Each row shows a title, a subtitle and a key-value form built from the
 * bean's meta, and its action button is set by the status string. Taps go out through the two
 * listener interfaces that the activity sets. setViewHolder applies theme colors once per inflated
 * row, while onBindData sets the item content each time a row is bound.
 */
package com.ixvovo.mmrmreward;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import app.form.FormAdapter;
import textstyle.TextStyler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmreward.model.backend.MyRewardListBean;
import com.ixvovo.wmaformview.FormView;

public class MyRewardListAdapter extends RecyclerViewBaseAdapter<MyRewardListBean> {

    public interface OnDetailClickListener {
        void onDetailClick(MyRewardListBean myRewardListBean);
    }
    private OnDetailClickListener detailListener;

    public interface OnRedeemClickListener {
        void onRedeemClick(MyRewardListBean myRewardListBean);
    }
    private OnRedeemClickListener redeemListener;

    /**
     * Set by the activity when paging ends or restarts; it is read only when the footer is bound.
     */
    private boolean footerEnded;

    public MyRewardListAdapter(Context context) {
        super(context);
    }

    public void setFooterEnded(boolean isEnded) {
        footerEnded = isEnded;
    }

    public void setOnDetailClickListener(OnDetailClickListener listener) {
        detailListener = listener;
    }

    public void setOnRedeemClickListener(OnRedeemClickListener listener) {
        redeemListener = listener;
    }

    // View OnClick Event
    private void onItemClick(MyRewardListBean myRewardListBean, View view) {
        // The listeners may be unset, and a tap then does nothing.
        if (detailListener != null) {
            detailListener.onDetailClick(myRewardListBean);
        }
    }

    private void onRedeemClick(MyRewardListBean myRewardListBean, View view) {
        if (redeemListener != null) {
            redeemListener.onRedeemClick(myRewardListBean);
        }
    }

    /**
     * Refund rows use the detail listener, so their button opens the same detail screen as tapping
     * the card.
     */
    private void onRefundClick(MyRewardListBean myRewardListBean, View view) {
        if (detailListener != null) {
            detailListener.onDetailClick(myRewardListBean);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MyRewardListBean data, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.titleText.setText(data.getTitle());
        viewHolder.subtitleText.setText(data.getSubtitle());

        // A new form adapter is built on each bind from the bean's meta pairs, so a recycled row
        // shows the fields of the item it now holds.
        FormAdapter formAdapter = new FormAdapter();
        formAdapter.setItems(new KeyValueView(mContext)
                .setKeyValueTextSize(R.dimen.KEY_VALUE_TEXT_SIZE)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text")))
                .setSeparator(AppConfig.getInstance().getString("g_colon"))
                .addKeyValueDataList(data.getMeta())
                .setKeyTextWidthByTextLength(0)
                .build());
        viewHolder.metaForm.setAdapter(formAdapter);
        viewHolder.card.setOnClickListener(view -> onItemClick(data, view));

        // "available" enables redeem and "refund" enables a detail button. "redeemed" clears the
        // listener before disabling the button, so a recycled row cannot fire an earlier redeem.
        switch (data.getStatus()) {
            case "available":
                viewHolder.actionButton.setText(AppConfig.getInstance().getString("myrewardlist_b_redeem"));
                viewHolder.actionButton.setEnabled(true);
                viewHolder.actionButton.setOnClickListener(view -> onRedeemClick(data, view));
                break;
            case "refund":
                viewHolder.actionButton.setText(AppConfig.getInstance().getString("myrewardlist_b_detail"));
                viewHolder.actionButton.setEnabled(true);
                viewHolder.actionButton.setOnClickListener(view -> onRefundClick(data, view));
                break;
            case "redeemed":
                viewHolder.actionButton.setOnClickListener(null);
                viewHolder.actionButton.setText(AppConfig.getInstance().getString("myrewardlist_b_redeemed"));
                viewHolder.actionButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder mHolder = ((FooterViewHolder) holder);
        // When ended, the footer text shows and the spinner hides; otherwise the spinner shows
        // while more pages may load.
        if (footerEnded) {
            mHolder.mProgressBar.setVisibility(View.GONE);
            mHolder.mFooterText.setVisibility(View.VISIBLE);
        } else {
            mHolder.mProgressBar.setVisibility(View.VISIBLE);
            mHolder.mFooterText.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View listView = LayoutInflater.from(mContext).inflate(R.layout.my_reward_list_item, parent, false);
        ViewHolder holder = new ViewHolder(listView);
        // Theme colors and the button style are applied once here per inflated row, not on each
        // bind.
        holder.card.setCardBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        holder.titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        holder.subtitleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        TextStyler.styleActionButton(holder.actionButton);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView titleText, subtitleText;
        FormView metaForm;
        TextView actionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            titleText = itemView.findViewById(R.id.title_text);
            subtitleText = itemView.findViewById(R.id.subtitle_text);
            metaForm = itemView.findViewById(R.id.meta_form);
            actionButton = itemView.findViewById(R.id.action_button);
        }
    }
}
