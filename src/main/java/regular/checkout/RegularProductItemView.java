/*
 * Builds one product row with title, code, price and quantity texts, colored from AppConfig over a
 * rounded background. The constructor binds the four TextViews from the product_item layout and
 * styles them. Callers then fill in the texts through setters that return this, so a row can be
 * set up in one chained expression, as RegularProductListView does.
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
 * 常態組合 - 商品項目
 */
public class RegularProductItemView extends FormField {
    private TextView titleLabel;
    private TextView secondaryLabel;
    private TextView priceLabel;
    private TextView emphasisLabel;
    private Context context;

    public RegularProductItemView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    private void defineView() {
        titleLabel = getView().findViewById(R.id.productTitle);
        secondaryLabel = getView().findViewById(R.id.productCode);
        priceLabel = getView().findViewById(R.id.priceValue);
        // emphasisLabel is bound to the productQty view and priceLabel to priceValue.
        emphasisLabel = getView().findViewById(R.id.productQty);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        titleLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        // secondaryLabel gets no color here, so it keeps whatever the layout defines.
        priceLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        emphasisLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
    }

    public RegularProductItemView setEmphasisText(String emphasisText) {
        emphasisLabel.setText(emphasisText);
        return this;
    }

    public RegularProductItemView setSecondaryText(String secondaryText) {
        secondaryLabel.setText(secondaryText);
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE when hiding, so the code line takes up no space in the row.
     */
    public RegularProductItemView setSecondaryVisible(boolean visible) {
        secondaryLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RegularProductItemView setPriceText(String priceText) {
        priceLabel.setText(priceText);
        return this;
    }

    public RegularProductItemView setTitleText(String titleText) {
        titleLabel.setText(titleText);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_item;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }
}
