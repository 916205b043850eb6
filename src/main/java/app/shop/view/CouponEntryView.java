/*
 * Renders a checkout coupon strip with an underlined use-coupon link, a title, a discount amount
 * and an action label, all on a rounded container. defineView looks the views up before initView
 * styles them and wires the two clickable texts. Both clicks forward to an optional
 * CouponActionListener. The chained setters let callers change the texts, the icons, the action
 * colour and the visibility afterwards.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import textstyle.TextStyler;


/**
 * Coupon entry field for shop checkout
 * Displays: use-coupon button | title | discount amount | action button
 */
public class CouponEntryView extends FormField {

    /**
     * onUseCoupon fires from the use-coupon link and onAction fires from the action text.
     */
    public interface CouponActionListener {
        void onUseCoupon();
        void onAction();
    }

    private ConstraintLayout containerLayout;
    private TextView useCouponText; // Use-coupon button
    private TextView titleText; // Title
    private TextView discountText; // Discount amount
    private TextView actionText; // Action button

    private CouponActionListener listener;
    private Context context;

    public CouponEntryView(Context context) {
        super(context);
        this.context = context;

        // The views must be looked up before initView styles them and attaches listeners.
        defineView();
        initView();
    }

    /**
     * Initialize view references
     */
    private void defineView() {
        containerLayout = (ConstraintLayout) getView().findViewById(R.id.coupon_layout);
        useCouponText = (TextView) getView().findViewById(R.id.use_coupon_text);
        titleText = (TextView) getView().findViewById(R.id.coupon_title_text);
        discountText = (TextView) getView().findViewById(R.id.discount_text);
        actionText = (TextView) getView().findViewById(R.id.action_text);
    }

    /**
     * Initialize view styling
     */
    private void initView() {
        TextStyler.underline(useCouponText);
        // setText is given a string resource id from the theme, so the label is resolved from
        // resources rather than passed in as text.
        useCouponText.setText(AppConfig.theme().stringResId("shopcheckout_b_useordercoupon"));

        // Theme colours are applied by key; the discount uses the "important" colour so it stands
        // out from the title.
        titleText.setTextColor(AppConfig.theme().color("foreground_text_main").intValue());
        discountText.setTextColor(AppConfig.theme().color("text_important").intValue());
        actionText.setTextColor(AppConfig.theme().color("foreground_text_second").intValue());
        // The rounded background goes on the inner container rather than on the root view.
        containerLayout.setBackground(DrawableFactory.getInstance().roundedBoxM0());

        useCouponText.setOnClickListener(this::onUseCouponClick);
        actionText.setOnClickListener(this::onActionClick);
    }

    /**
     * Handle use-coupon button click
     */
    private void onUseCouponClick(View view) {
        // With no listener set, the click is ignored.
        if (listener != null) {
            listener.onUseCoupon();
        }
    }

    /**
     * Handle action button click
     */
    private void onActionClick(View view) {
        if (listener != null) {
            listener.onAction();
        }
    }

    /**
     * Set coupon action listener
     */
    public CouponEntryView setListener(CouponActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Set coupon title/name text
     */
    public CouponEntryView setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    /**
     * Set the left icon of the discount text
     */
    public CouponEntryView setTitleIcon(int iconResId) {
        // Puts the icon in the left slot of the discount text, not the title. The other three
        // slots get 0, which clears them, and an id of 0 also removes the left icon.
        discountText.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        return this;
    }

    /**
     * Set discount amount text
     */
    public CouponEntryView setDiscountText(String discount) {
        discountText.setText(discount);
        return this;
    }

    /**
     * Set action button text
     */
    public CouponEntryView setActionText(String actionText) {
        this.actionText.setText(actionText);
        return this;
    }

    /**
     * Set action button icon
     */
    public CouponEntryView setActionIcon(int iconResId) {
        // Puts the icon in the right slot of the action text and clears the other slots.
        this.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        return this;
    }

    /**
     * Set action button text color
     */
    public CouponEntryView setActionTextColor(int color) {
        // Overrides the themed secondary colour set in initView.
        this.actionText.setTextColor(color);
        return this;
    }

    /**
     * Show/hide action button
     */
    public CouponEntryView setActionVisible(boolean visible) {
        // GONE lets the neighbouring views take the freed space.
        this.actionText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Show/hide use-coupon button
     */
    public CouponEntryView setUseCouponVisible(boolean visible) {
        // GONE removes the use-coupon link from the layout entirely.
        this.useCouponText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Get layout ID for this view
     */
    @Override
    public int getLayoutId() {
        // The FormField base uses this id to provide the view that getView returns.
        return R.layout.view_coupon_entry;
    }

    /**
     * Get error message (if validation fails)
     */
    @Override
    public String getErrorMsg() {
        // Always null; the strip has no validation of its own.
        return null;
    }

    /**
     * Alias of setListener. Both replace the single stored listener.
     */
    public CouponEntryView setCouponActionListener(CouponActionListener listener) {
        return setListener(listener);
    }
}
