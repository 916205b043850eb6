/*
 * Shows subscription orders as cards. setViewHolder applies theme colours and fixed label texts
 * once per holder, and onBindData fills in each order's date, program, tier, price and statuses. A
 * tap on a card's content layout passes that order to an optional OrderClickListener.
 */
package app.subscription.ui;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmsubscription.model.local.MySubscriptionOrderListData;

public class OrderListAdapter extends RecyclerViewBaseAdapter<MySubscriptionOrderListData> {

    private OrderClickListener orderClickListener;

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MySubscriptionOrderListData item, int position) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        // The date and status names are formatted by the data object with the context.
        orderViewHolder.txnDateView.setText(item.getTxnDatetime(mContext));
        // The price and tier go into format string resources as arguments: the payment amount and
        // the tier month count.
        orderViewHolder.priceView.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionorder_price"), item.getPaymentAmount()));
        orderViewHolder.programNameView.setText(item.getProgramName());
        orderViewHolder.tierView.setText(mContext.getString(AppConfig.getInstance().getStringResId("g_subscriptionorder_tierduration"), item.getTierMonth()));
        orderViewHolder.paymentStatusView.setText(item.getPaymentStatusName(mContext));
        orderViewHolder.orderStatusView.setText(item.getOrderStatusName(mContext));
        // The click is set on the inner content layout, not on the card.
        orderViewHolder.rootLayout.setOnClickListener(rootLayout -> onOrderClick(item, rootLayout));
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the adapter's context.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_order_item, parent, false);
        OrderViewHolder orderViewHolder = new OrderViewHolder(view);
        orderViewHolder.cardView.setCardBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        orderViewHolder.txnDateView.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        // setText receives a resource id looked up by name, so the label shows that string.
        orderViewHolder.programLabelView.setText(AppConfig.getInstance().getStringResId("g_subscriptionorder_program"));
        orderViewHolder.programLabelView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        orderViewHolder.programNameView.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        orderViewHolder.tierLabelView.setText(AppConfig.getInstance().getStringResId("g_subscriptionorder_tier"));
        orderViewHolder.tierLabelView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        orderViewHolder.tierView.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        orderViewHolder.priceView.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
        orderViewHolder.orderStatusView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        orderViewHolder.paymentStatusView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        orderViewHolder.dividerView.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
        return orderViewHolder;
    }

    public void setOrderClickListener(OrderClickListener listener) {
        this.orderClickListener = listener;
    }

    /**
     * A null listener means the tap is ignored.
     */
    private void onOrderClick(MySubscriptionOrderListData order, View v) {
        if (orderClickListener != null) {
            orderClickListener.onOrderSelected(order);
        }
    }

    public interface OrderClickListener {

        void onOrderSelected(MySubscriptionOrderListData order);
    }

    /**
     * ID_ROOT is the CardView that gets the background colour, and ID_CONTENT is the clickable
     * ConstraintLayout inside it.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private ConstraintLayout rootLayout;
        private TextView txnDateView;
        private TextView tierView;
        private TextView programNameView;
        private TextView priceView;
        private TextView orderStatusView;
        private TextView paymentStatusView;
        private TextView programLabelView;
        private TextView tierLabelView;
        private View dividerView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.ID_ROOT);
            rootLayout = itemView.findViewById(R.id.ID_CONTENT);
            txnDateView = itemView.findViewById(R.id.ID_TXN_DATE);
            tierView = itemView.findViewById(R.id.ID_TIER);
            programNameView = itemView.findViewById(R.id.ID_PROGRAM_NAME);
            priceView = itemView.findViewById(R.id.ID_PRICE);
            orderStatusView = itemView.findViewById(R.id.ID_ORDER_STATUS);
            paymentStatusView = itemView.findViewById(R.id.ID_PAYMENT_STATUS);
            programLabelView = itemView.findViewById(R.id.ID_PROGRAM_LABEL);
            tierLabelView = itemView.findViewById(R.id.ID_TIER_LABEL);
            dividerView = itemView.findViewById(R.id.ID_ORDER_DIVIDER);
        }
    }
}
