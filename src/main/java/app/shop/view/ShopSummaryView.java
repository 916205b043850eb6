/*
 * A rounded summary card with title, price, badge, extra and note labels, each colored by a named
 * AppConfig color. Chainable setters fill in the text. setDetailsVisible shows or hides the badge,
 * extra and note labels together, while the title and price stay visible.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.backdrop.DrawableFactory;


import appconfig.AppConfig;

import app.adapter.FormField;

public class ShopSummaryView extends FormField {

    private Context context;
    private TextView titleText;
    private TextView priceText;
    private TextView noteText;
    private TextView extraText;
    private TextView badgeText;

    public ShopSummaryView(Context context) {
        super(context);
        this.context = context;
        defineView();
        // initView must run after defineView, since it colors the fields that defineView assigns.
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_summary;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    private void defineView() {
        titleText = getView().findViewById(R.id.summaryTitle);
        priceText = getView().findViewById(R.id.summaryPrice);
        badgeText = getView().findViewById(R.id.summaryBadge);
        noteText = getView().findViewById(R.id.summaryNote);
        extraText = getView().findViewById(R.id.summaryExtra);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        // The price and the note both use the "text_important" color, which sets them apart from
        // the title and the secondary text.
        priceText.setTextColor(AppConfig.getInstance().getColor("text_important"));
        badgeText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        extraText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        noteText.setTextColor(AppConfig.getInstance().getColor("text_important"));
    }

    /**
     * Each setter returns this, so calls chain, as in setTitleText(t).setPriceText(p).
     */
    public ShopSummaryView setPriceText(String price) {
        priceText.setText(price);
        return this;
    }

    public ShopSummaryView setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    public ShopSummaryView setExtraText(String extra) {
        extraText.setText(extra);
        return this;
    }

    public ShopSummaryView setNoteText(String note) {
        noteText.setText(note);
        return this;
    }

    public ShopSummaryView setBadgeText(String badge) {
        badgeText.setText(badge);
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden labels take no space in the layout. Only the
     * badge, extra and note labels are affected.
     */
    public ShopSummaryView setDetailsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        badgeText.setVisibility(visibility);
        extraText.setVisibility(visibility);
        noteText.setVisibility(visibility);
        return this;
    }

}
