/*
 * Shows the checkout price breakdown: subtotal, promotion discount, point discount, shipping fee,
 * an extra reward row and the emphasised total. The constructor resolves the rows from the
 * inflated layout and sets their labels and colours once. Values arrive later through chainable
 * setters as ready-made strings, and no arithmetic is done here. Each row's parts are shown or
 * hidden together, and a single SummaryActionListener is attached to the shipping row.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.shop.strings.ShopTextKeys;

public class OrderSummaryView extends FormField {

    /**
     * Takes no arguments, so the receiver cannot tell whether the shipping label or the shipping
     * value was tapped.
     */
    public interface SummaryActionListener {
        void onClick();
    }

    private Context context;
    private TextView subtotalLabel;
    private TextView subtotalValue;
    private TextView promotionLabel;
    private TextView promotionValue;
    private TextView pointLabel;
    private TextView pointValue;
    private TextView pointSubValue;
    private TextView shippingLabel;
    private TextView shippingValue;
    private View summarySeparator;
    private TextView totalLabel;
    private TextView totalAmount;
    private TextView rewardLabel;
    private TextView rewardValue;
    private TextView rewardNote;

    public OrderSummaryView(Context context) {
        super(context);
        this.context = context;
        // defineView must come first because initView dereferences every field it fills.
        defineView();
        initView();
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    private void defineView() {
        subtotalLabel = (TextView) this.getView().findViewById(R.id.tv_subtotal_label);
        subtotalValue = (TextView) this.getView().findViewById(R.id.tv_subtotal_value);
        promotionLabel = (TextView) this.getView().findViewById(R.id.tv_promotion_label);
        promotionValue = (TextView) this.getView().findViewById(R.id.tv_promotion_value);
        pointLabel = (TextView) this.getView().findViewById(R.id.tv_point_label);
        pointValue = (TextView) this.getView().findViewById(R.id.tv_point_value);
        pointSubValue = (TextView) this.getView().findViewById(R.id.tv_point_sub_value);
        shippingLabel = (TextView) this.getView().findViewById(R.id.tv_shipping_label);
        shippingValue = (TextView) this.getView().findViewById(R.id.tv_shipping_value);
        summarySeparator = this.getView().findViewById(R.id.view_summary_separator);
        totalLabel = (TextView) this.getView().findViewById(R.id.tv_total_label);
        totalAmount = (TextView) this.getView().findViewById(R.id.tv_amount);
        rewardLabel = (TextView) this.getView().findViewById(R.id.tv_reward_label);
        rewardNote = (TextView) this.getView().findViewById(R.id.tv_reward_note);
        rewardValue = (TextView) this.getView().findViewById(R.id.tv_reward_value);
    }

    private void initView() {
        Drawable background = DrawableFactory.getInstance().roundedBox();
        this.getView().setBackground(background);

        subtotalLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        subtotalValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        promotionLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        promotionValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        shippingLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        shippingValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        pointLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        pointValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        pointSubValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        totalLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        // The total uses the emphasise colour key, which sets it apart from the second-text colour
        // of the other values.
        totalAmount.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));

        subtotalLabel.setText(AppConfig.getInstance().getString("shopcheckout_subtotal"));
        promotionLabel.setText(AppConfig.getInstance().getString("shopcheckout_orderpromotionalactivitydiscount"));
        shippingLabel.setText(AppConfig.getInstance().getString("shopcheckout_shippingfee"));
        pointLabel.setText(AppConfig.getInstance().getString("shopcheckout_pointdiscount"));
        totalLabel.setText(AppConfig.getInstance().getString("shopcheckout_total"));
        summarySeparator.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));

        // Unlike the other rows, the reward label text comes from ShopTextKeys and its colours
        // from the theme colour set rather than named colour keys; the reward value and note get
        // no text here.
        rewardLabel.setTextColor(AppConfig.getInstance().getThemeColors().getLabelColor());
        rewardLabel.setText(ShopTextKeys.getInstance().getCheckoutPackagingFee());
        rewardNote.setTextColor(AppConfig.getInstance().getThemeColors().getValueColor());
        rewardValue.setTextColor(AppConfig.getInstance().getThemeColors().getValueColor());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_summary;
    }

    /**
     * Label and value share one visibility, so a row never shows a value without its label; the
     * promotion, point and reward-row setters follow the same rule.
     */
    public OrderSummaryView setShippingVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        shippingLabel.setVisibility(visibility);
        shippingValue.setVisibility(visibility);
        return this;
    }

    /**
     * Texts are displayed exactly as passed; any currency symbol or sign must already be part of
     * the string.
     */
    public OrderSummaryView setSubtotalValue(String text) {
        subtotalValue.setText(text);
        return this;
    }

    public OrderSummaryView setShippingValue(String text) {
        shippingValue.setText(text);
        return this;
    }

    public OrderSummaryView setPromotionValue(String text) {
        promotionValue.setText(text);
        return this;
    }

    public OrderSummaryView setPromotionVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        promotionLabel.setVisibility(visibility);
        promotionValue.setVisibility(visibility);
        return this;
    }

    /**
     * The point row also has a secondary value line, which is hidden and shown together with the
     * label and value.
     */
    public OrderSummaryView setPointVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        pointLabel.setVisibility(visibility);
        pointValue.setVisibility(visibility);
        pointSubValue.setVisibility(visibility);
        return this;
    }

    public OrderSummaryView setPointValue(String text) {
        pointValue.setText(text);
        return this;
    }

    public OrderSummaryView setPointSubValue(String text) {
        pointSubValue.setText(text);
        return this;
    }

    public OrderSummaryView setTotalAmount(String text) {
        totalAmount.setText(text);
        return this;
    }

    /**
     * Both shipping views get a click handler even when listener is null, so they become clickable
     * but do nothing. The listener is captured now, so a later call replaces both handlers.
     */
    public OrderSummaryView setActionListener(SummaryActionListener listener) {
        shippingLabel.setOnClickListener(view -> invokeFirstAction(listener, view));
        shippingValue.setOnClickListener(view -> invokeSecondAction(listener, view));
        return this;
    }

    /**
     * The two helpers behave identically: each ignores the tapped view and calls onClick only when
     * a listener was given.
     */
    private static void invokeFirstAction(SummaryActionListener listener, View view) {
        if (listener != null) {
            listener.onClick();
        }
    }

    private static void invokeSecondAction(SummaryActionListener listener, View view) {
        if (listener != null) {
            listener.onClick();
        }
    }

    public OrderSummaryView setRewardValue(String text) {
        rewardValue.setText(text);
        return this;
    }

    /**
     * Affects only the value, while setRewardRowVisible sets label, value and note together, so
     * whichever of the two runs last decides the value's visibility.
     */
    public OrderSummaryView setRewardValueVisible(boolean visible) {
        rewardValue.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OrderSummaryView setRewardNote(String text) {
        rewardNote.setText(text);
        return this;
    }

    public OrderSummaryView setRewardRowVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        rewardLabel.setVisibility(visibility);
        rewardValue.setVisibility(visibility);
        rewardNote.setVisibility(visibility);
        return this;
    }
}
