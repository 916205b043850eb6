/*
 * Builds a rounded card that holds a FormView of product rows. setProducts turns each product
 * record into a RegularProductItemView and separates consecutive rows with divider fields from
 * createInputStyle. It then installs a new adapter, which replaces any previous rows.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmregular.model.local.RegularProductData;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.backdrop.DrawableFactory;

import app.form.FormAdapter;
import stream.ListStream;


/**
 * 常態組合 - 商品
 */
public class RegularProductListView extends FormField {
    private FormView productList;
    private Context context;

    public RegularProductListView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    private void defineView() {
        productList = getView().findViewById(R.id.formView);
    }

    private void initView() {
        // The rounded background goes on the nested list rather than on the root view, so the rows
        // and dividers are drawn on it.
        productList.setBackground(DrawableFactory.getInstance().roundedBox());
    }

    /**
     * The parameter hides the FormView field: productList.size() inside the lambda reads the data
     * list, while this.productList is the view that receives the adapter.
     */
    public void setProducts(List<RegularProductData> productList) {
        FormAdapter adapter = new FormAdapter();
        ListStream.of(productList).forEachIndexed(
                (index, regularProductItemData) -> {
                    RegularProductItemView productItem = new RegularProductItemView(context)
                            .setTitleText(regularProductItemData.getTitle())
                            .setEmphasisText(regularProductItemData.getQty())
                            .setPriceText(regularProductItemData.getPrice());
                    // The code line is shown only when the code is neither null nor empty;
                    // otherwise it is set GONE and takes no space.
                    if (!TextUtils.isEmpty(regularProductItemData.getCode())) {
                        productItem.setSecondaryText(regularProductItemData.getCode())
                                .setSecondaryVisible(true);
                    } else {
                        productItem.setSecondaryVisible(false);
                    }
                    adapter.addItem(productItem);
                    // Adds a divider after every row except the last. Three products give item,
                    // divider, item, divider, item; one product gives no divider.
                    if (index != productList.size() - 1) {
                        adapter.addItem(createInputStyle());
                    }
                }
        );
        this.productList.setAdapter(adapter);
    }

    // 創建 輸入區域 - 樣式
    private DividerField createInputStyle() {
        int padding = context.getResources().getDimensionPixelSize(R.dimen.formPadding);
        return new DividerField(context)
                .setBackgroundColor2(ContextCompat.getColor(context, AppConfig.getInstance().getColorRes("common_form_input_background")))
                .setDividerColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorRes("common_form_input_separate_line")))
                .setDividerVisible(true)
                .setPadding3(padding, 0, padding, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_list;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }
}
