/*
 * Builds a read-only summary block with a subtotal row and a discount row, styled from AppConfig
 * strings and colors. The constructor binds views from the layout returned by getLayoutId, then
 * applies titles, colors, the background and the divider color. Callers fill in the two value
 * fields afterwards through chained setters.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;


/**
 * 常態組合 - 明細 - 總金額
 */
public class RegularBundleSummaryView extends FormField {
    private TextView subtotalLabel;
    private TextView secondaryLabel;
    private TextView discountLabel;
    private TextView emphasisLabel;
    private View dividerView;
    private Context context;

    /**
     * Order matters: defineView reads child views from getView(), and initView uses the fields
     * defineView sets, so swapping the two calls would throw a NullPointerException.
     */
    public RegularBundleSummaryView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    private void defineView() {
        subtotalLabel = getView().findViewById(R.id.subtotalTitle);
        // The value TextViews are bound to the subtotalValue and discountValue ids, and initView
        // gives them the second-text and emphasize colors.
        secondaryLabel = getView().findViewById(R.id.subtotalValue);
        discountLabel = getView().findViewById(R.id.discountTitle);
        emphasisLabel = getView().findViewById(R.id.discountValue);
        dividerView = getView().findViewById(R.id.separateLine);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        subtotalLabel.setText(AppConfig.getInstance().getString("regularbundledetail_subtotal"));
        subtotalLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        secondaryLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        discountLabel.setText(AppConfig.getInstance().getString("regularbundledetail_discount"));
        discountLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        emphasisLabel.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
        dividerView.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
    }

    /**
     * Sets the discount value text and returns this, so it can be chained with setSecondaryText.
     */
    public RegularBundleSummaryView setEmphasisText(String emphasisText) {
        emphasisLabel.setText(emphasisText);
        return this;
    }

    public RegularBundleSummaryView setSecondaryText(String secondaryText) {
        secondaryLabel.setText(secondaryText);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bundle_detail_total;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }
}
