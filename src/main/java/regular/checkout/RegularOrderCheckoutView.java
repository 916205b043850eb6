/*
 * Renders the checkout block of an order record: a rounded card with fixed subtotal, discount and
 * price titles, their values, and two form lists. The constructor binds the views, then styles
 * them from AppConfig strings and colors. Callers then fill the values with setCheckout and the
 * discount rows with setDiscountList. Each setter builds a fresh FormAdapter, so calling it again
 * replaces the rows rather than adding to them.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvovo.mmrmbase.formitem.SubTextItem;
import com.ixvovo.mmrmregular.model.local.RegularDisplayDiscountData;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordCheckoutData;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.backdrop.DrawableFactory;

import app.form.FormAdapter;
import stream.ListStream;


/**
 * 常態組合 - 訂單紀錄 - 核對
 */
public class RegularOrderCheckoutView extends FormField {

    /**
     * Titles and values come in pairs: subtotalLabel and secondaryLabel form the subtotal row,
     * discountLabel and emphasisLabel the discount row, and priceLabel and paymentLabel the price
     * row.
     */
    private TextView subtotalLabel;
    private TextView secondaryLabel;
    private TextView discountLabel;
    private TextView emphasisLabel;

    private TextView priceLabel;
    private TextView paymentLabel;
    /**
     * discountList receives the discount rows, and otherList receives the extra key-value rows
     * from setCheckout.
     */
    private FormView discountList;
    private FormView otherList;

    private View dividerView;
    private Context context;

    /**
     * Same field set as the checkout view, plus otherList for extra key-value rows.
     */
    public RegularOrderCheckoutView(Context context) {
        super(context);
        this.context = context;
        // defineView must run before initView, because initView styles the labels that defineView
        // looks up; in the other order the fields are still null.
        defineView();
        initView();
    }

    /**
     * The ids must exist in the order_record_checkout layout returned by getLayoutId, or
     * findViewById returns null and initView fails.
     */
    private void defineView() {
        subtotalLabel = getView().findViewById(R.id.subtotalTitle);
        secondaryLabel = getView().findViewById(R.id.subtotalValue);
        discountLabel = getView().findViewById(R.id.discountTitle);
        emphasisLabel = getView().findViewById(R.id.discountValue);

        priceLabel = getView().findViewById(R.id.priceTitle);
        paymentLabel = getView().findViewById(R.id.priceValue);
        discountList = getView().findViewById(R.id.formView);
        dividerView = getView().findViewById(R.id.separateLine);
        otherList = getView().findViewById(R.id.otherFormView);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        // Only titles and colors are set here; the value labels stay empty until setCheckout runs.
        subtotalLabel.setText(AppConfig.getInstance().getString("regularbundlecheckout_subtotal"));
        subtotalLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        secondaryLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        priceLabel.setText(AppConfig.getInstance().getString("regularbundlecheckout_price"));
        priceLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        paymentLabel.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
        discountLabel.setText(AppConfig.getInstance().getString("regularbundlecheckout_discount"));
        discountLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        emphasisLabel.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        dividerView.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
    }

    /**
     * checkoutData must be non-null; subtotal, discount and payment text come straight from it.
     */
    public void setCheckout(RegularOrderRecordCheckoutData checkoutData) {
        secondaryLabel.setText(checkoutData.getSubTotalText());
        // The discount row's value comes from getSalePriceText, not from a separate discount
        // field.
        emphasisLabel.setText(checkoutData.getSalePriceText());

        paymentLabel.setText(checkoutData.getPaymentPriceText());

        FormAdapter adapter = new FormAdapter();
        // Spacers go only between rows: three entries yield entry, gap, entry, gap, entry.
        ListStream.of(checkoutData.getOtherList()).forEachIndexed(
                (index, regularOrderRecordCheckoutItemData) -> {
                    SubTextItem otherItem =
                            new SubTextItem(context).setTitleText(regularOrderRecordCheckoutItemData.getKey())
                                    .setContentText(regularOrderRecordCheckoutItemData.getValue());
                    adapter.addItem(otherItem);
                    // getOtherList() is called again on each row and is assumed to return the same
                    // list each time.
                    if (index != checkoutData.getOtherList().size() - 1) {
                        adapter.addItem(createSpacingStyle());
                    }
                }
        );

        otherList.setAdapter(adapter);
    }

    /**
     * Here a spacer sits before every discount, unlike the between-only spacing in setCheckout.
     */
    public void setDiscountList(List<RegularDisplayDiscountData> discountList) {
        // For two discounts the adapter ends up with spacer, first discount, spacer, second
        // discount.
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
        // The parameter shadows the field of the same name, so this.discountList is needed to
        // reach the FormView.
        this.discountList.setAdapter(adapter);
    }

    /**
     * Height comes from the itemSpacing dimension in pixels.
     */
    private DividerField createSpacingStyle() {
        // Reads the itemSpacing dimension on each call and builds a new DividerField every time,
        // so no spacer instance is shared between rows.
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.itemSpacing);
        return new DividerField(context).setHeight(spacing);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_record_checkout;
    }

    @Override
    public String getErrorMsg() {
        // Always returns null, so this field never reports an error message.
        return null;
    }
}
