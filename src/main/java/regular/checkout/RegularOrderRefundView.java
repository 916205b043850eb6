/*
 * Shows an order's refund details as a rounded card holding a FormView list. setRefund builds a
 * fresh FormAdapter from the refund entries, adding one SubTextItem per entry with the key as its
 * title and the value as its content. It places a coloured DividerField between neighbouring
 * entries and then hands the adapter to the list, replacing whatever the list showed before.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.formitem.SubTextItem;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordRefundData;
import com.ixvovo.wmaformview.FormView;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.backdrop.DrawableFactory;

import app.form.FormAdapter;
import stream.ListStream;


/**
 * 常態組合 - 訂單紀錄 - 退款資料
 */
public class RegularOrderRefundView extends FormField {

    private FormView refundList;
    private Context context;

    public RegularOrderRefundView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    private void defineView() {
        refundList = getView().findViewById(R.id.formView);
    }

    private void initView() {
        // The background is set on the whole inflated view, so the rounded box wraps the list.
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
    }

    /**
     * Refund rows get a filled spacer between them, none at the ends.
     */
    public void setRefund(RegularOrderRecordRefundData regularOrderRecordRefundData) {
        FormAdapter adapter = new FormAdapter();
        ListStream.of(regularOrderRecordRefundData.getRefundManualList()).forEachIndexed(
                (index, regularOrderRecordRefundItemData) -> {
                    SubTextItem refundItem =
                            new SubTextItem(context).setTitleText(regularOrderRecordRefundItemData.getKey())
                                    .setContentText(regularOrderRecordRefundItemData.getValue());
                    adapter.addItem(refundItem);
                    // With three entries at indices 0, 1 and 2, spacers follow only 0 and 1,
                    // giving item, spacer, item, spacer, item. An empty list yields an empty
                    // adapter.
                    if (index != regularOrderRecordRefundData.getRefundManualList().size() - 1) {
                        adapter.addItem(createRefundStyle());
                    }
                }
        );
        refundList.setAdapter(adapter);
    }

    // 創建 退款 - 樣式
    protected DividerField createRefundStyle() {
        // The spacer is formPadding pixels tall and takes the main background colour, so it fills
        // the gap between rows with that colour.
        int height = context.getResources().getDimensionPixelSize(R.dimen.formPadding);
        return new DividerField(context)
                .setBackgroundColor2(
                        ContextCompat.getColor(context, AppConfig.getInstance().getColorRes("background_main")))
                .setHeight(height);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_record_refund;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }
}
