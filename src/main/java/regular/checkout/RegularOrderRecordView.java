/*
 * Renders one order record into a card. The constructor finds the views and applies the theme
 * colours once, and bind then fills the texts for each order. When the order still needs payment,
 * bind starts a one-second CountDownTimer. Its ticks rewrite the hint with the time left and let a
 * tap on the hint open payment through the pay listener. Its finish hides the hint and notifies
 * the countdown listener. The timer is kept in a field so the next bind can cancel it, and bind
 * depends on the views that the constructor has already looked up.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmregular.model.local.RegularOrderRecordOrderData;

import app.adapter.FormField;
import app.drawables.ButtonDrawables;


/**
 * 常態組合 - 訂單紀錄
 */
public class RegularOrderRecordView extends FormField {

    private CardView cardView;
    private TextView titleLabel;
    private TextView dateLabel;
    private TextView numberLabel;
    private TextView bundleNameLabel;
    private TextView addressLabel;
    private TextView statusLabel;
    private TextView hintLabel;
    private TextView priceLabel;
    private View dividerView;
    /**
     * Each bind cancels the previous timer before a new one may start, so a reused view runs at
     * most one timer.
     */
    private CountDownTimer countdownTimer;
    /**
     * No setter sets this field here, so onFinish only calls it if it is assigned elsewhere.
     */
    private OnCountdownFinishListener countdownListener;
    private OnPayClickListener payClickListener;
    /**
     * Kept from the constructor because bind and the timer callbacks need it to resolve colour
     * resources and to build the countdown text.
     */
    private Context context;

    /**
     * defineView must run before initView, because initView colours the labels that defineView
     * assigns, and those fields are still null until then.
     */
    public RegularOrderRecordView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    /**
     * Every label is looked up in the layout named by getLayoutId, so each id here must exist in
     * that layout.
     */
    private void defineView() {
        cardView = getView().findViewById(R.id.orderCard);
        titleLabel = getView().findViewById(R.id.orderTitle);
        dateLabel = getView().findViewById(R.id.orderDate);
        numberLabel = getView().findViewById(R.id.orderNumber);
        bundleNameLabel = getView().findViewById(R.id.bundleName);
        addressLabel = getView().findViewById(R.id.orderAddress);
        statusLabel = getView().findViewById(R.id.orderStatus);
        hintLabel = getView().findViewById(R.id.orderHint);
        priceLabel = getView().findViewById(R.id.orderPrice);
        dividerView = getView().findViewById(R.id.separateLine);
    }

    /**
     * Sets the colours that do not change from order to order. bind later replaces the status and
     * hint text colours, so for those two labels these are only starting values.
     */
    private void initView() {
        cardView.setCardBackgroundColor(AppConfig.getInstance().getColor("common_list_background"));
        priceLabel.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));

        statusLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        hintLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        dateLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        numberLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        bundleNameLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        addressLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        titleLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        dividerView.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
    }

    /**
     * Status and hint styling depend on isNeedPay; every branch resets the colors, so a recycled
     * view keeps none of the previous order's look.
     */
    public void bind(RegularOrderRecordOrderData regularOrderRecordOrderData) {
        titleLabel.setText(regularOrderRecordOrderData.getTitleText());
        dateLabel.setText(regularOrderRecordOrderData.getDateText());
        numberLabel.setText(regularOrderRecordOrderData.getNumberText());
        bundleNameLabel.setText(regularOrderRecordOrderData.getBundleNameText());

        // The address is shown only when non-empty; otherwise GONE frees its space.
        if (!TextUtils.isEmpty(regularOrderRecordOrderData.getAddressText())) {
            addressLabel.setVisibility(View.VISIBLE);
            addressLabel.setText(regularOrderRecordOrderData.getAddressText());
        } else {
            addressLabel.setVisibility(View.GONE);
        }

        // The status text is always set, and only its styling depends on isNeedPay below.
        statusLabel.setText(regularOrderRecordOrderData.getStatusText());
        // Cancelling before the isNeedPay check also stops an old countdown when the new order
        // needs no payment, so a stale tick cannot write the previous order's time into the hint.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (regularOrderRecordOrderData.isNeedPay()) {
            // 顯示倒數計時
            statusLabel.setBackground(ButtonDrawables.getInstance().getBorderDrawable());
            statusLabel.setTextColor(ContextCompat.getColor(
                    context,
                    AppConfig.getInstance().getColorRes("text_important")));
            // This value goes straight to CountDownTimer. A remaining time of zero or less makes
            // start call onFinish at once with no tick, so the hint is hidden before the hint and
            // invalid-text checks below run.
            long countdownTimeMillSecond =
                    regularOrderRecordOrderData.getCountdownTimeMillSecond(context);
            // Ticks each second; 90500 ms left shows 90 seconds, since the division truncates.
            countdownTimer = new CountDownTimer(countdownTimeMillSecond, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int countdownSecond = (int) (millisUntilFinished / 1000);
                    hintLabel.setVisibility(View.VISIBLE);
                    // The order data turns the whole-second count into the displayed text, and the
                    // order captured here is the one that was bound when this timer was created.
                    hintLabel.setText(
                            regularOrderRecordOrderData.getCountdownTimeText(context,
                                    countdownSecond));
                    hintLabel.setTextColor(ContextCompat.getColor(
                            context,
                            AppConfig.getInstance().getColorRes("text_system_tint")));
                    // The hint opens payment only while the countdown runs; the listener is
                    // cleared when no payment is needed.
                    hintLabel.setOnClickListener(
                            v -> {
                                if (payClickListener != null) {
                                    // Passes the order captured by this timer, so the listener
                                    // gets the order whose countdown is showing, not whatever is
                                    // bound later.
                                    payClickListener.onPayClick(regularOrderRecordOrderData);
                                }
                            }
                    );
                }

                @Override
                public void onFinish() {
                    // Hides the hint on finish, then lets the owner reload the order status.
                    hintLabel.setVisibility(View.GONE);
                    if (countdownListener != null) {
                        countdownListener.onCountdownFinish();
                    }
                }
            };
            // The timer is stored in the field before it starts, so the next bind can always
            // cancel it.
            countdownTimer.start();
        } else {
            hintLabel.setOnClickListener(null);
            // The outline style with the secondary colour replaces the bordered,
            // important-coloured look that a paying order sets.
            statusLabel.setBackground(ButtonDrawables.getInstance().getOutlineDrawable());
            statusLabel.setTextColor(ContextCompat.getColor(
                    context,
                    AppConfig.getInstance().getColorRes("foreground_text_second")));
        }
        // A hint or invalid text overrides the countdown display right away; the next tick
        // overwrites it again.
        if (!TextUtils.isEmpty(regularOrderRecordOrderData.getHintText())) {
            // Hint text wins over invalid text when both are set. With neither, the hint is hidden
            // here, but a running countdown makes it visible again on its next tick.
            hintLabel.setVisibility(View.VISIBLE);
            hintLabel.setTextColor(ContextCompat.getColor(
                    context,
                    AppConfig.getInstance().getColorRes("text_important")));
            hintLabel.setText(regularOrderRecordOrderData.getHintText());
        } else if (!TextUtils.isEmpty(regularOrderRecordOrderData.getInvalidText())){
            hintLabel.setVisibility(View.VISIBLE);
            hintLabel.setTextColor(ContextCompat.getColor(
                    context,
                    AppConfig.getInstance().getColorRes("fixed_dark_gray")));
            hintLabel.setText(regularOrderRecordOrderData.getInvalidText());
        } else {
            hintLabel.setVisibility(View.GONE);
        }
        priceLabel.setText(regularOrderRecordOrderData.getPriceText());
    }

    /**
     * Replaces any earlier listener. The click lambda reads the field when tapped, so a listener
     * set after bind still takes effect.
     */
    public void setOnPayClickListener(OnPayClickListener listener) {
        this.payClickListener = listener;
    }

    @Override
    public int getLayoutId() {
        // The layout that defineView searches for the card's labels.
        return R.layout.order_record_order;
    }

    @Override
    public String getErrorMsg() {
        // Always null; this card reports no error message.
        return null;
    }

    /**
     * 倒數計時完成監聽
     */
    public interface OnCountdownFinishListener {
        /**
         * Called from the timer's onFinish, after the hint has been hidden.
         */
        void onCountdownFinish();
    }

    public interface OnPayClickListener {
        /**
         * Receives the order whose hint was tapped while its countdown was running.
         */
        void onPayClick(RegularOrderRecordOrderData orderData);
    }
}
