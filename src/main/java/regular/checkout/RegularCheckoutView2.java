/*
 * Builds a checkout summary card with a themed price label, a refund amount and a list of discount
 * rows. The constructor finds and styles the three child views. After that, callers fill in data
 * through setDiscounts and setRefundPrice, and either one can be called again to replace what is
 * shown.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.formitem.SubTextItem;
import com.ixvovo.mmrmregular.model.local.RegularDisplayDiscountData;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordRefundData;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

import app.form.FormAdapter;

import stream.ListStream;

import theme.ThemeConfig;

import static tw.com.beyondplaza.vip.R.dimen.DIVIDER_HEIGHT;
import static tw.com.beyondplaza.vip.R.layout.regular_checkout_view;
import static tw.com.beyondplaza.vip.R.id.DISCOUNT_FORM;
import static tw.com.beyondplaza.vip.R.id.PRICE_VIEW;
import static tw.com.beyondplaza.vip.R.id.REFUND_PRICE_VIEW;

public class RegularCheckoutView2 extends FormField {
    private TextView priceView;
    private TextView refundPriceView;
    private FormView discountForm;
    private Context context;

    public RegularCheckoutView2(Context context) {
        super(context);
        this.context = context;
        // defineView reads children from getView(), so it runs after super(context). initView
        // dereferences the fields that defineView sets, so these two calls must stay in this
        // order.
        defineView();
        initView();
    }

    @Override
    public int getLayoutId() {
        return regular_checkout_view;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    private DividerField createDivider() {
        // getDimensionPixelSize turns the dimension into whole pixels. A new divider is built on
        // every call, so each discount row gets its own instance.
        int dividerHeight = context.getResources().getDimensionPixelSize(DIVIDER_HEIGHT);
        return new DividerField(context).setHeight(dividerHeight);
    }

    private void addDiscountRow(FormAdapter adapter, RegularDisplayDiscountData discount) {
        SubTextItem item = new SubTextItem(context)
                .setTitleText(discount.getTitleText())
                .setSubTitleText(discount.getSubTitleText())
                .setContentText(discount.getContentText())
                .setContentTextColor(ContextCompat.getColor(context, ThemeConfig.getInstance().getColorResId("text_important")));

        // The divider goes in before its row, so the list opens with a divider: three discounts
        // give six entries, a divider then an item, three times over.
        adapter.add(createDivider());
        adapter.add(item);
    }

    private void defineView() {
        priceView = getView().findViewById(PRICE_VIEW);
        refundPriceView = getView().findViewById(REFUND_PRICE_VIEW);
        discountForm = getView().findViewById(DISCOUNT_FORM);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());

        priceView.setTextColor(ThemeConfig.getInstance().getColor("common_list_main_text"));
        // This label comes from the theme string for this key, not from order data, and nothing in
        // this class changes it later.
        priceView.setText(ThemeConfig.getInstance().getText("regularbundlecheckout_price"));

        // Only the colour is set here; the text of this view is set only by setRefundPrice.
        refundPriceView.setTextColor(ThemeConfig.getInstance().getColor("text_important"));
    }

    public void setDiscounts(List<RegularDisplayDiscountData> discounts) {
        // Each call installs a new adapter in place of the old one, so a second call swaps the
        // rows rather than adding to them. An empty list leaves the form with no rows and no
        // dividers.
        FormAdapter adapter = new FormAdapter();
        ListStream.of(discounts).forEach(data -> addDiscountRow(adapter, data));
        discountForm.setAdapter(adapter);
    }

    public void setRefundPrice(RegularOrderRecordRefundData orderRecordRefundData) {
        // The argument must be non-null, and its text is shown as given, with no formatting here.
        refundPriceView.setText(orderRecordRefundData.getRefundPriceText());
    }
}
