/*
 * Binds regular-order rows in a RecyclerView that has a footer. setViewHolder inflates each row
 * and applies the theme colours once, and onBindData fills the row. For orders needing payment,
 * onBindData starts a one-second CountDownTimer and stores it both on the holder and in
 * countdownTimers. The holder copy lets a rebind cancel that row's previous timer, and the list
 * lets cancelCountdowns stop all of them at once. Card and pay taps go to OrderActionListener,
 * finished countdowns go to CountdownFinishListener, and setLoading decides what the footer shows
 * the next time it is bound.
 */
package regularorder.list;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmregular.model.local.RegularOrderListData;

import app.drawables.ButtonDrawables;
import app.regularorder.RegularOrderColumnIndex;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

/**
 * 定期購訂單Adapter
 */
public class RegularOrderListAdapter extends RecyclerViewBaseAdapter<RegularOrderListData> {

    private CountdownFinishListener countdownFinishListener;
    /**
     * Read at tap time, so a listener set after binding still receives taps. While it is null,
     * taps are ignored.
     */
    private OrderActionListener actionListener;
    // 定時器
    private List<CountDownTimer> countdownTimers = new ArrayList<>();

    private boolean loading = false;

    public RegularOrderListAdapter(Context context) {
        super(context);
    }

    /**
     * 點擊list事件
     */
    private void onOrderClicked(RegularOrderListData data, View view) {
        if (actionListener != null) {
            actionListener.onOrderClick(data);
        }
    }

    /**
     * 清除計時器
     */
    public void cancelCountdowns() {
        // Cancels every timer started by onBindData, so call it before the views go away. The list
        // is not cleared here, so cancelled timers stay in it and later binds keep adding to it.
        Stream.of(countdownTimers).forEach(countDownTimer -> countDownTimer.cancel());
    }

    /**
     * 給予資料
     */
    @Override
    public void onBindData(RecyclerView.ViewHolder holder, RegularOrderListData data, int position) {
        // The cast relies on setViewHolder having created every row holder.
        RegularOrderViewHolder regularOrderViewHolder = (RegularOrderViewHolder) holder;
        // Cancels this holder's earlier timer before rebinding, so a recycled row never has two
        // countdowns writing into the same messageText.
        if (regularOrderViewHolder.countDownTimer != null) {
            regularOrderViewHolder.countDownTimer.cancel();
            regularOrderViewHolder.countDownTimer = null;
        }

        regularOrderViewHolder.titleText.setText(data.getTitleText());
        regularOrderViewHolder.dateText.setText(data.getDateText());
        regularOrderViewHolder.numberText.setText(data.getNumberText());
        regularOrderViewHolder.bundleNameText.setText(data.getBundleNameText());
        // TextUtils.isEmpty treats null as empty, so a missing address also hides the line, and
        // GONE removes its space.
        if (!TextUtils.isEmpty(data.getAddressText())) {
            regularOrderViewHolder.addressText.setVisibility(View.VISIBLE);
            regularOrderViewHolder.addressText.setText(data.getAddressText());
        } else {
            regularOrderViewHolder.addressText.setVisibility(View.GONE);
        }
        // The status text is always set, and only its styling depends on isNeedPay.
        regularOrderViewHolder.statusText.setText(data.getStatusText());
        if (data.isNeedPay()) {
            // 樣式的更改
            regularOrderViewHolder.statusText.setBackground(ButtonDrawables.getInstance().getBorderDrawable());
            regularOrderViewHolder.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext,
                    (AppConfig.getInstance().getColorResId("text_important"))));
            // 倒數的剩餘毫秒數
            long countdownTimeMillSecond = data.getCountdownTimeMillSecond(mContext);
            // 計時器
            CountDownTimer countDownTimer = new CountDownTimer(countdownTimeMillSecond, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down: 59999 ms gives 59.
                    int second = (int) (millisUntilFinished / 1000);
                    regularOrderViewHolder.messageText.setVisibility(View.VISIBLE);
                    // The data turns the whole-second count into text. The holder and data
                    // captured here are the ones bound when this timer was created.
                    regularOrderViewHolder.messageText.setText(data.getCountdownTimeText(mContext, second));
                    regularOrderViewHolder.messageText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext,
                            (AppConfig.getInstance().getColorResId("text_system_tint"))));
                    // The pay click is set up on each tick, so messageText only becomes tappable
                    // for payment once the first tick has run.
                    regularOrderViewHolder.messageText.setOnClickListener(view -> notifyPayClick(data, view));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends the message is hidden and the listener is told, for
                    // example so it can reload the list.
                    regularOrderViewHolder.messageText.setVisibility(View.GONE);
                    if (countdownFinishListener != null) {
                        countdownFinishListener.onCountdownFinished();
                    }
                }

                private void notifyPayClick(RegularOrderListData data, View view) {
                    if (actionListener != null) {
                        actionListener.onPayClick(data);
                    }
                }
            };
            // A remaining time of zero or less makes CountDownTimer call onFinish inside start,
            // which hides messageText and notifies the finish listener at once. The hint block
            // below can then make the message visible again.
            countDownTimer.start();
            // Stored on the holder so the next bind of this row can cancel it.
            regularOrderViewHolder.countDownTimer = countDownTimer;
            // 儲存該計時器將它儲存起來
            countdownTimers.add(countDownTimer);
        } else {
            // The pay click listener is cleared so a recycled holder that once showed a countdown
            // no longer fires onPayClick.
            regularOrderViewHolder.messageText.setOnClickListener(null);
            regularOrderViewHolder.statusText.setBackground(ButtonDrawables.getInstance().getOutlineDrawable());
            regularOrderViewHolder.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext,
                    (AppConfig.getInstance().getColorResId("foreground_text_second"))));
        }

        // 提醒內容
        if (!TextUtils.isEmpty(data.getHintText())) {
            // Hint text wins over invalid text. With neither, messageText is hidden here, but a
            // running timer shows it again on its next tick.
            regularOrderViewHolder.messageText.setVisibility(View.VISIBLE);
            regularOrderViewHolder.messageText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext,
                    (AppConfig.getInstance().getColorResId("text_important"))));
            regularOrderViewHolder.messageText.setText(data.getHintText());
        } else if (!TextUtils.isEmpty(data.getInvalidText())) {
            regularOrderViewHolder.messageText.setVisibility(View.VISIBLE);
            regularOrderViewHolder.messageText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext,
                    (AppConfig.getInstance().getColorResId("fixed_dark_gray"))));
            regularOrderViewHolder.messageText.setText(data.getInvalidText());
        } else {
            regularOrderViewHolder.messageText.setVisibility(View.GONE);
        }

        regularOrderViewHolder.priceText.setText(data.getPriceText());
        // 點擊事件
        regularOrderViewHolder.cardView.setOnClickListener(view -> onOrderClicked(data, view));
    }

    /**
     * 設定清單尾是否顯示文字
     */
    public void setLoading(boolean isLoading) {
        // Only stores the flag; the footer changes when onBindFooterItemViewHolder next runs.
        loading = isLoading;
    }

    /**
     * 為定期購訂單操作設置監聽器
     */
    public void setOrderActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 綁定清單尾 View 資訊
     *
     * @param holder   切換 View 資訊
     * @param position 索引值
     */
    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        // When loading is true the footer shows text and hides the progress bar. When it is false
        // the progress bar shows instead, which is the opposite of what the field name suggests.
        if (loading) {
            viewHolder.mProgressBar.setVisibility(View.GONE);
            viewHolder.mFooterText.setVisibility(View.VISIBLE);
            // The footer wording comes from the RegularOrderColumnIndex singleton rather than from
            // this adapter.
            viewHolder.mFooterText.setText(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryFooter());
        } else {
            viewHolder.mProgressBar.setVisibility(View.VISIBLE);
            viewHolder.mFooterText.setVisibility(View.GONE);
        }
    }

    /**
     * 清單尾建立 View 資訊
     *
     * @param parent   父層容器
     * @param viewType View 類型
     * @return 回傳 RecyclerView ViewHolder
     */
    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The footer text starts hidden until onBindFooterItemViewHolder decides whether to show
        // it.
        FooterViewHolder holder = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        holder.mFooterText.setVisibility(View.GONE);
        return holder;
    }

    /**
     * 設置 ViewHolder 資訊
     *
     * @param parent   父層容器
     * @param viewType View 類型
     * @return 回傳 RecyclerView ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // The theme colours below are applied once when the holder is created. onBindData later
        // overrides the status text colour for each row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_regular_order_list, parent, false);
        // The holder looks up its views once in its constructor, so later binds reuse them without
        // searching again.
        RegularOrderViewHolder holder = new RegularOrderViewHolder(view);
        // 訂單背景色
        holder.cardView.setCardBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        //價錢顏色
        holder.priceText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
        //訂單狀態顏色
        holder.statusText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        //附加訊息顏色
        holder.messageText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        //顯示日期顏色
        holder.dateText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        //定期購編號顏色
        holder.numberText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        //顯示包裹名稱顏色
        holder.bundleNameText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        //顯示地址顏色
        holder.addressText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        //主要文字顏色
        holder.titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));

        // 分隔線
        holder.dividerView.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
        return holder;
    }

    /**
     * 訂單點擊與付款點擊的監聽器
     */
    public interface OrderActionListener {

        /**
         * Called with the row's data when its card is tapped.
         */
        void onOrderClick(RegularOrderListData data);

        /**
         * Called with the row's data when its message is tapped after the countdown's first tick.
         */
        void onPayClick(RegularOrderListData data);

    }

    /**
     * 定時器結束時通知
     */
    public interface CountdownFinishListener {
        /**
         * Called from each row's own timer, so with several paying rows it can fire once per row.
         */
        void onCountdownFinished();
    }

    /**
     * Holds a row's views, found once per inflated layout, together with the timer currently
     * driving that row.
     */
    public static class RegularOrderViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView titleText;
        private TextView dateText;
        private TextView numberText;
        private TextView bundleNameText;
        private TextView addressText;
        private TextView statusText;
        private TextView messageText;
        private TextView priceText;
        private View dividerView;
        /**
         * Null after binding an order that needs no payment, because onBindData clears it before
         * deciding.
         */
        private CountDownTimer countDownTimer;


        /**
         * The ids must exist in item_regular_order_list. The fields are private, but the enclosing
         * adapter reads them directly.
         */
        public RegularOrderViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_regular_order);
            titleText = itemView.findViewById(R.id.tv_title);
            dateText = itemView.findViewById(R.id.tv_date);
            numberText = itemView.findViewById(R.id.tv_number);
            bundleNameText = itemView.findViewById(R.id.tv_bundle_name);
            addressText = itemView.findViewById(R.id.tv_address);
            statusText = itemView.findViewById(R.id.tv_status);
            messageText = itemView.findViewById(R.id.tv_message);
            priceText = itemView.findViewById(R.id.tv_price);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }
}
