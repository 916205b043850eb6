/*
 * Builds the checkout total block: subtotal, discount and price rows plus a nested FormView that
 * lists individual discounts. The constructor binds views from the bundle_checkout_total layout
 * and styles them from AppConfig. Callers then set the three value texts through chained setters
 * and pass the discount entries to setDiscountList, which rebuilds the nested list's adapter on
 * each call.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvovo.mmrmbase.formitem.SubTextItem;
import com.ixvovo.mmrmregular.model.local.RegularDisplayDiscountData;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.backdrop.DrawableFactory;

import app.form.FormAdapter;
import stream.ListStream;


/**
 * 常態組合 - 核對
 */
public class RegularCheckoutView extends FormField {

    private TextView subtotalLabel;
    private TextView secondaryLabel;
    private TextView discountLabel;
    private TextView emphasisLabel;

    private TextView priceLabel;
    private TextView paymentLabel;
    private FormView discountList;

    private View dividerView;
    private Context context;

    /**
     * defineView must run before initView, because initView uses the labels and divider that
     * defineView looks up from getView().
     */
    public RegularCheckoutView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    /**
     * Makes a new spacer row on each call, with its height set to the itemSpacing dimension
     * converted to pixels.
     */
    private DividerField createSpacingStyle() {
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.itemSpacing);
        return new DividerField(context).setHeight(spacing);
    }

    private void defineView() {
        subtotalLabel = getView().findViewById(R.id.subtotalTitle);
        secondaryLabel = getView().findViewById(R.id.subtotalValue);
        discountLabel = getView().findViewById(R.id.discountTitle);
        emphasisLabel = getView().findViewById(R.id.discountValue);

        priceLabel = getView().findViewById(R.id.priceTitle);
        paymentLabel = getView().findViewById(R.id.priceValue);
        // The nested list has the same name as setDiscountList's parameter, which is why that
        // method writes through this.discountList.
        discountList = getView().findViewById(R.id.formView);
        dividerView = getView().findViewById(R.id.separateLine);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        subtotalLabel.setText(AppConfig.getInstance().getString("regularbundlecheckout_subtotal"));
        subtotalLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        secondaryLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        priceLabel.setText(AppConfig.getInstance().getString("regularbundlecheckout_price"));
        priceLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        paymentLabel.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
        discountLabel.setText(AppConfig.getInstance().getString("regularbundlecheckout_discount"));
        discountLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        // Here the discount value uses the second-text color and the price value the emphasize
        // color, so the price is the highlighted figure.
        emphasisLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        dividerView.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
    }

    /**
     * Replaces the nested list's adapter with a new one built from the given entries, so earlier
     * rows are discarded. Each entry adds a spacer and then its SubTextItem, so a spacer comes
     * before every row, the first included. For example, two discounts give spacer, item, spacer,
     * item. An empty list leaves an empty adapter.
     */
    public void setDiscountList(List<RegularDisplayDiscountData> discountList) {
        FormAdapter adapter = new FormAdapter();
        ListStream.of(discountList).forEach(
                regularDisplayDiscountData -> {
                    SubTextItem discountItem = new SubTextItem(context)
                            .setTitleText(regularDisplayDiscountData.getTitleText())
                            .setSubTitleText(regularDisplayDiscountData.getSubTitleText())
                            .setContentText(regularDisplayDiscountData.getContentText());
                    DividerField dividerField = createSpacingStyle();
                    adapter.addItem(dividerField);
                    adapter.addItem(discountItem);
                }
        );
        this.discountList.setAdapter(adapter);
    }

    public RegularCheckoutView setEmphasisText(String emphasisText) {
        emphasisLabel.setText(emphasisText);
        return this;
    }

    public RegularCheckoutView setPaymentText(String paymentText) {
        paymentLabel.setText(paymentText);
        return this;
    }

    public RegularCheckoutView setSecondaryText(String secondaryText) {
        secondaryLabel.setText(secondaryText);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bundle_checkout_total;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }
}
