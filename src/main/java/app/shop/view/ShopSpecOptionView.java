/*
 * One option row for a shop item spec. It shows a radio look when selectionType is "radio" and a
 * checkbox look otherwise. The constructor binds the views, reads the option id, then sets the
 * title and a signed add-price label. applyStockState then either enables clicks, selecting a
 * default option at once, or disables the button. Clicks on the button or the row go to
 * toggleAndNotify. That method flips selected, selectedTitle and selectedPrice, then passes the
 * new state to the listener.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshopapi.model.shop.ShopSpecOptionBean;

import appconfig.AppConfig;

import app.adapter.FormField;
import app.shop.drawable.ShopDrawableFactory;

public class ShopSpecOptionView extends FormField {

    public interface SelectionListener {
        void onSelected(boolean selected);
    }

    private Context context;
    private AppCompatRadioButton radioButton;
    private TextView titleText;
    private TextView priceText;
    private RelativeLayout rootLayout;
    private ShopSpecOptionBean option;

    /**
     * Either 0 or the option's add-price: a select adds it and a deselect takes it away. With an
     * add-price of 30, selecting gives 30 and deselecting gives 0 again.
     */
    private int selectedPrice;
    private int optionId;
    private String selectedTitle;
    private boolean selected;

    private SelectionListener listener;
    private String selectionType;

    /**
     * The listener is called without a null check, and a default in-stock option notifies it
     * during this constructor. It must therefore be non-null and ready to handle calls before
     * construction ends.
     */
    public ShopSpecOptionView(Context context, ShopSpecOptionBean option, SelectionListener listener, String selectionType) {
        super(context);
        this.context = context;
        this.option = option;
        this.listener = listener;
        this.selectionType = selectionType;
        // The order matters: initView reads the option and the view fields, so defineView and the
        // option assignment must come before it.
        defineView();
        initData();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_spec_option;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    private void defineView() {
        radioButton = getView().findViewById(R.id.specRadio);
        titleText = getView().findViewById(R.id.title);
        priceText = getView().findViewById(R.id.specPrice);
        rootLayout = getView().findViewById(R.id.specRow);
    }

    private void onRadioClicked(View v) {
        toggleAndNotify();
    }

    private void onRowClicked(View v) {
        toggleAndNotify();
    }

    private void initData() {
        optionId = option.getId();
    }

    private void initView() {
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        priceText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        setTitle(option.getTitle());

        // A zero add-price leaves the price label untouched. Otherwise the formatted amount is
        // placed inside the shop price string and then inside the add or minus template.
        if (option.getIntAddPrice() != 0) {
            if (option.getIntAddPrice() > 0) {
                setPriceText(
                        context.getString(
                                AppConfig.getInstance().getStringId("g_shop_addprice_add"),
                                context.getString(
                                        AppConfig.getInstance().getStringId("g_shop_price"),
                                        Utility.getThousandFormat(option.getIntAddPrice())
                                )
                        )
                );
            } else {
                // A negative price is formatted from its absolute value and gets its sign from the
                // minus template. For -1500, getThousandFormat receives 1500.
                setPriceText(
                        context.getString(
                                AppConfig.getInstance().getStringId("g_shop_addprice_minus"),
                                context.getString(
                                        AppConfig.getInstance().getStringId("g_shop_price"),
                                        Utility.getThousandFormat(Math.abs(option.getIntAddPrice()))
                                )
                        )
                );
            }
        }

        // An out-of-stock option gets the disabled look and no click handling.
        applyStockState(!option.isOut_of_stock());
    }

    private void setRadioChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    /**
     * Never returns null: it is "" before the first select and after a deselect.
     */
    public String getSelectedTitle() {
        return selectedTitle == null ? "" : selectedTitle;
    }

    public int getSelectedPrice() {
        return selectedPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns the option id read from the bean at construction.
     */
    public int getId() {
        return optionId;
    }

    /**
     * Each call flips the state, so two calls bring it back to where it started. The radio's check
     * mark is set to match at the end.
     */
    public void toggleSelection() {
        if (selected) {
            selected = false;
            selectedTitle = "";
            selectedPrice -= option.getIntAddPrice();
        } else {
            selected = true;
            selectedTitle = option.getTitle();
            selectedPrice += option.getIntAddPrice();
        }
        setRadioChecked(selected);
    }

    public void setPriceText(String price) {
        priceText.setText(price);
    }

    /**
     * Each call with true toggles a default option again, so a second call on a default option
     * deselects it.
     */
    public ShopSpecOptionView applyStockState(boolean inStock) {
        if (inStock) {
            if (option.isIs_default()) {
                toggleAndNotify();
            }
            radioButton.setEnabled(true);
            // Both the button and the whole row toggle the option, so tapping anywhere on the row
            // works.
            radioButton.setOnClickListener(this::onRadioClicked);
            rootLayout.setOnClickListener(this::onRowClicked);

            if (TextUtils.equals(selectionType, "radio")) {
                radioButton.setButtonDrawable(ShopDrawableFactory.getInstance().getRadioDrawable());
            } else {
                radioButton.setButtonDrawable(ShopDrawableFactory.getInstance().getCheckDrawable());
            }
        } else {
            // No click listeners are set here; the disabled button only shows the current selected
            // state.
            radioButton.setEnabled(false);
            if (TextUtils.equals(selectionType, "radio")) {
                radioButton.setButtonDrawable(ShopDrawableFactory.getInstance().getRadioDisabledDrawable());
            } else {
                radioButton.setButtonDrawable(ShopDrawableFactory.getInstance().getCheckDisabledDrawable());
            }

            // Sets the checked state of the disabled button to match the selection state.
            setRadioChecked(selected);
        }

        return this;
    }

    /**
     * An out-of-stock option's title is wrapped in the g_shop_specoutofstock format string, with
     * the original title as its argument.
     */
    public void setTitle(String title) {
        if (option.isOut_of_stock()) {
            title = context.getString(AppConfig.getInstance().getStringId("g_shop_specoutofstock"), title);
        }
        titleText.setText(title);
    }

    /**
     * The listener receives the state after the toggle: true means the option has just been
     * selected.
     */
    public void toggleAndNotify() {
        toggleSelection();
        listener.onSelected(selected);
    }

}
