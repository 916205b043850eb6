/*
 * Shows one selectable item inside a product spec block, and keeps that item's spec choices, its
 * selected flag and its running add-on price. The constructor wraps the item's specs as
 * ShopSpecData, looks up the views and copies the id and title. initView then fills the title, the
 * chosen-option text, the price and the action button, and enables or disables selection by stock.
 * A tap on the radio button or the row calls notifyListener, which toggles selection, adds or
 * subtracts the item's and specs' add prices, and reports the new flag. applyCartSpecs and
 * reloadSpecs take cart spec beans, rebuild the option choices and redraw the row.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.shop.drawable.ShopDrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshop.model.local.ShopSpecData;
import com.ixvovo.mmrmshop.model.local.ShopSpecOptionData;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseSpecBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import router.RouterBuilder;
import stream.ListStream;
import stream.StreamCollectors;

/**
 * 商品規格列表中的單一品項列 */
public class ShopSpecItemView extends FormField {

    private Context context;
    /**
     * blockId and index are sent to the spec editor route as item_combination_block_id and
     * item_index.
     */
    private int blockId;
    private int index;
    private ShopItemBean item;
    /**
     * Working copy of the item's specs, with a selected flag per option. It is rebuilt from
     * item.getSpec() in the constructor, in applyCartSpecs and in reloadSpecs, which drops earlier
     * choices before the cart selections are applied.
     */
    private List<ShopSpecData> specs = new ArrayList<>();
    private SpecSelectionListener listener;
    /**
     * Compared with "radio" to pick the list-choose drawables; any other value, including null,
     * uses the checkbox drawables.
     */
    private String selectionType;

    private AppCompatRadioButton selectRadio;
    private TextView titleText;
    private TextView specText;
    private TextView requiredText;
    private TextView priceText;
    private TextView actionButton;
    private RelativeLayout container;

    private int itemId;
    private String title;
    /**
     * Sum of the add prices of the selected options, recomputed only by recalculateSpecPrice when
     * initView runs.
     */
    private int specAddPrice;
    private String selectedTitle;
    /**
     * Running total changed only by toggleSelection: plus the item add price and specAddPrice on
     * select, minus the same sum on deselect. specAddPrice must therefore not change between a
     * select and its matching deselect.
     */
    private int totalAddPrice;
    private boolean selected;

    public ShopSpecItemView(Context context, int blockId, int index, ShopItemBean item, SpecSelectionListener listener, String selectionType) {
        super(context);
        this.context = context;
        this.blockId = blockId;
        this.index = index;
        this.item = item;
        this.specs = ListStream.of(item.getSpec())
                .map(ShopSpecData::new)
                .toList();
        this.listener = listener;
        this.selectionType = selectionType;

        // The order matters: initView reads the views found by defineView and the specs built
        // above.
        defineView();
        initData();
        initView();
    }

    private void refreshSpecText() {
        // A holder object is needed because the flag is set inside the mapping lambda, which
        // cannot assign to a local variable.
        AtomicBoolean hasNoSelectMin = new AtomicBoolean(false);
        String specText = "";

        if (selected) {
            if (!specs.isEmpty()) {
                // Example: if spec A has option L selected and spec B has nothing selected, A
                // yields "L" and B yields "", which is filtered out, so the text is "L". If B has
                // selection_min 1, the required label is also turned on.
                specText = ListStream.of(specs)
                        .map(specData -> {
                            // 將每個Spec下的已選Option組成文字
                            String s = ListStream.of(specData.getOption())
                                    .map(option -> option.isSelected() ? option.getTitle() : "")
                                    .filter(title -> !TextUtils.isEmpty(title))
                                    .collect(StreamCollectors.joining(context.getString(AppConfig.getInstance().getStringResId("g_shop_specseparator"))));

                            if (TextUtils.isEmpty(s) && specData.getSelection_min() > 0) {
                                hasNoSelectMin.set(true);
                            }

                            return s;
                        })
                        .filter(s -> !TextUtils.isEmpty(s))
                        .collect(StreamCollectors.joining(context.getString(AppConfig.getInstance().getStringResId("g_shop_itemseparator"))));

                setRequiredVisible(hasNoSelectMin.get());

                // When a required spec is missing and no options are chosen, the text stays empty
                // and only the required label shows.
                if (!hasNoSelectMin.get() && TextUtils.isEmpty(specText)) {
                    // 如果不是紅字，則顯示正常文字--顯示「選填」
                    specText = context.getString(AppConfig.getInstance().getStringResId("g_shop_itemoptional"));
                }
            }
        } else {
            setRequiredVisible(false);
        }

        // An unselected row, or a selected one with no specs, ends with empty text and the spec
        // line hidden.
        if (!TextUtils.isEmpty(specText)) {
            setSpecText(specText);
            this.specText.setVisibility(View.VISIBLE);
        } else {
            this.specText.setVisibility(View.GONE);
        }
    }

    private void defineView() {
        selectRadio = getView().findViewById(R.id.rb_select);
        titleText = getView().findViewById(R.id.tv_title);
        specText = getView().findViewById(R.id.tv_spec);
        requiredText = getView().findViewById(R.id.tv_required);
        priceText = getView().findViewById(R.id.tv_price);
        actionButton = getView().findViewById(R.id.btn_action);
        container = getView().findViewById(R.id.rl_container);
    }

    private void initData() {
        itemId = item.getId();
        title = item.getTitle();
    }

    private void initView() {
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        priceText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        specText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        requiredText.setTextColor(AppConfig.getInstance().getColor("text_important"));
        requiredText.setText(AppConfig.getInstance().getStringResId("g_shop_itemrequired"));

        setTitleText(item.getTitle()); // 規格項目 title
        refreshSpecText(); // 所有規格下的所有已選選項
        // Must run before the price below, which reads specAddPrice.
        recalculateSpecPrice(); // 所有規格的 option 已選的加價總和

        // Example: an item add price of 20 and options totalling -30 give -10. That is shown with
        // the minus format wrapped around the price format of 10, after thousand formatting. A sum
        // of 0 leaves the price empty.
        int addPrice = item.getIntAddPrice() + specAddPrice;
        String priceText = "";
        if (addPrice != 0) {
            if (addPrice > 0) {
                priceText = context.getString(AppConfig.getInstance().getStringResId("g_shop_addprice_add")
                        , context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(addPrice)));
            } else {
                priceText = context.getString(AppConfig.getInstance().getStringResId("g_shop_addprice_minus")
                        , context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(Math.abs(addPrice))));
            }
        }
        setPriceText(priceText);

        // 缺貨時不能勾選
        boolean enableCheck = !item.isOut_of_stock();
        setEnabledAndStyle(enableCheck);
        updateActionButton();
    }

    private void updateActionButton() {
        // Out of stock is checked before specs, so an out-of-stock item always shows the sold-out
        // label. Otherwise the label depends on whether the item has any specs.
        if (item.isOut_of_stock()) {
            // 庫存沒了
            actionButton.setText(context.getString(AppConfig.getInstance().getStringResId("g_shop_itemoutofstock")));
            actionButton.setTextColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_btn_foreground_inside_unfilled_disabled_text")));
            actionButton.setBackground(DrawableFactory.getInstance().strokedBoxM());// 右邊的顯示「售完」
        } else {
            // 有庫存
            if (item.getSpec().isEmpty()) {
                // 這個item沒有spec
                actionButton.setText(context.getString(AppConfig.getInstance().getStringResId("g_shop_itemlook")));
                actionButton.setTextColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_btn_foreground_inside_unfilled_second_text")));
                actionButton.setBackground(DrawableFactory.getInstance().strokedBoxR());// 右邊的顯示「查看」
            } else {
                // 這個item有spec
                actionButton.setText(context.getString(AppConfig.getInstance().getStringResId("g_shop_itemedit")));
                actionButton.setTextColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_btn_foreground_inside_unfilled_main_text")));
                actionButton.setBackground(DrawableFactory.getInstance().strokedBoxO());// 右邊的顯示「編輯」
            }
        }
        // The editor opens in every case, including out-of-stock items and items without specs.
        actionButton.setOnClickListener(this::openSpecEditor);
    }

    /**
     * 開啟規格編輯頁，結果以 requestCode 2 回傳
     */
    private void openSpecEditor(View v) {
        // The context must be an Activity because it is cast for navigate. The item and the
        // current specs, with their selected flags, are sent as Gson JSON strings.
        RouterBuilder.getInstance()
                .build(context.getString(R.string.item_spec_route))
                .putInt("item_combination_block_id", blockId)
                .putInt("item_index", index)
                .putString("item_spec_bean", new Gson().toJson(item))
                .putString("item_spec_data_list", new Gson().toJson(specs))
                .navigate((Activity) context, 2);
    }


    public interface SpecSelectionListener {
        void onSelectionChanged(boolean isSelected);
    }

    /**
     * 判斷是否為沒有選或沒有選夠一定數量
     */
    public boolean hasAllRequiredSpecs() {
        List<String> noSelectedSpecTitles = new ArrayList<>();
        ListStream.of(specs)
                .filter(specData -> {
                    return specData.getSelection_min() > 0;// 只檢查有最少選取數量的spec
                })
                .forEach(specData -> {
                    AtomicInteger selectedNumber = new AtomicInteger();
                    // 將這個spec下的所有selected的加總
                    ListStream.of(specData.getOption())
                            .forEach(optionData -> {
                                if (optionData.isSelected()) {
                                    selectedNumber.getAndIncrement();
                                }
                            });
                    // Example: selection_min 2 with one option selected adds the title and makes
                    // the result false. Specs with selection_min 0 or less are never checked, so
                    // an item without specs returns true.
                    if (selectedNumber.get() < specData.getSelection_min()) {
                        noSelectedSpecTitles.add(specData.getTitle());
                    }
                });
        return noSelectedSpecTitles.isEmpty();
    }

    private void onRadioClick(View view) {
        notifyListener();
    }

    private void onRowClick(View view){
        notifyListener();
    }

    // 將其他地方的狀態改變，套用到這個item上時，需呼叫這個方法喚起listener改變列表的選取狀態！
    public void notifyListener(){
        // Toggles before reporting, so the listener gets the new flag. The listener must be
        // non-null because it is called without a check.
        toggleSelection();
        listener.onSelectionChanged(selected);
    }

    /**
     * Both performSelect and triggerSelectionChange just call notifyListener, so on an already
     * selected row they deselect it.
     */
    public void performSelect() {
        triggerSelectionChange();
    }

    public void triggerSelectionChange() {
        notifyListener();
    }

    public List<ShopCartMerchandiseSpecBean> buildSpecBeans() {
        List<ShopCartMerchandiseSpecBean> speclist = new ArrayList<>();
        ListStream.of(specs)
                .forEach(spec -> {
                    ShopCartMerchandiseSpecBean bean = new ShopCartMerchandiseSpecBean();
                    List<Integer> optionIds = new ArrayList<>();
                    ListStream.of(spec.getOption())
                            .filter(option -> option.isSelected())
                            .forEach(option -> {
                                optionIds.add(option.getId());
                            });
                    // Specs with no selected option are left out, so a row with nothing chosen
                    // yields an empty list. Option ids keep the order of the options.
                    if (!optionIds.isEmpty()) {
                        bean.setId(spec.getId());
                        bean.setOption(optionIds);
                        speclist.add(bean);
                    }
                });

        return speclist;
    }

    /** 套用購物車中已選的spec選項到畫面上 */
    public void applyCartSpecs(List<ShopCartMerchandiseSpecBean> oldSpec) {
        // Starts from fresh ShopSpecData, so choices made earlier on this row are dropped. Cart
        // beans whose id matches no spec are ignored, and only the first spec with a matching id
        // is updated.
        this.specs = ListStream.of(item.getSpec())
                .map(ShopSpecData::new)
                .toList();
        ListStream.of(oldSpec)
                .forEach(bean -> {
                            ListStream.of(specs)
                                    .filter(spec -> {
                                        return spec.getId() == bean.getId();
                                    })
                                    .findFirst() //第一個符合的spec
                                    .ifPresent(spec -> {
                                        ListStream.of(spec.getOption())
                                                .forEach(option -> {
                                                    // An empty option list in the bean clears every
                                                    // option of that spec. Otherwise an option is
                                                    // selected exactly when its id matches one in the
                                                    // bean's list.
                                                    if (bean.getOption().isEmpty()) {
                                                        option.setSelected(false);
                                                    } else {
                                                        ListStream.of(bean.getOption())
                                                                .filter(optionId -> {
                                                                    return optionId == option.getId();
                                                                })
                                                                .findFirst()
                                                                .ifPresentOrElse(optionId -> {option.setSelected(true);} , () -> {option.setSelected(false);});
                                                    }
                                                });
                                    });
                        }
                );
        // A selected row is deselected while specAddPrice still holds the old sum; initView then
        // recomputes it and the row is selected again. Example: item 10 and old options 5 give a
        // total of 15, deselecting brings it to 0, the new options sum to 8, and reselecting gives
        // 18. An unselected row is only redrawn and stays unselected.
        if (selected) {
            notifyListener();
            initView();
            notifyListener();
        } else {
            initView();
        }
    }

    public void setRequiredVisible(boolean isVisible){
        requiredText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
    public void setTitleText(String title) {
        titleText.setText(title);
    }
    public void setSpecText(String spec) {
        specText.setText(spec);
    }
    public void setPriceText(String price) {
        priceText.setText(price);
    }

    public void reloadSpecs(List<ShopCartMerchandiseSpecBean> oldSpecs) {
        // Restores the cart choices the same way as applyCartSpecs, but ends with the row selected
        // even if it was unselected before.
        this.specs = ListStream.of(item.getSpec())
                .map(ShopSpecData::new)
                .toList();
        ListStream.of(oldSpecs)
                .forEach(oldSpec -> {
                    ListStream.of(specs)
                            .filter(spec -> spec.getId() == oldSpec.getId())
                            .findFirst()
                            .ifPresent(spec -> {
                                ListStream.of(spec.getOption())
                                        .forEach(option -> {
                                            if (oldSpec.getOption().isEmpty()) {
                                                option.setSelected(false);
                                            } else {
                                                ListStream.of(oldSpec.getOption())
                                                        .filter(optionId -> {
                                                            return optionId == option.getId();
                                                        })
                                                        .findFirst()
                                                        .ifPresentOrElse(optionId -> {option.setSelected(true);} , () -> {option.setSelected(false);});
                                            }
                                        });
                            });
                });
        // An already selected row is first deselected to take off the old total, then the price is
        // recomputed and the row is selected, so it always ends selected with the new total.
        if (selected) {
            notifyListener();
        }
        initView();
        notifyListener();
    }

    /**
     * Enabled rows get click listeners on both the radio button and the whole row container.
     * Disabled rows get no listeners here and use the simple drawables.
     */
    public ShopSpecItemView setEnabledAndStyle(boolean isEnabled){
        if(isEnabled) {
            selectRadio.setEnabled(true);
            selectRadio.setOnClickListener(this::onRadioClick);
            container.setOnClickListener(this::onRowClick);
            if(TextUtils.equals(selectionType, "radio")){
                selectRadio.setButtonDrawable(ShopDrawableFactory.getInstance().createListChooseDrawable());
            }else{
                selectRadio.setButtonDrawable(ShopDrawableFactory.getInstance().createCheckboxDrawable());
            }
        } else {
            selectRadio.setEnabled(false);
            if(TextUtils.equals(selectionType, "radio")){
                selectRadio.setButtonDrawable(ShopDrawableFactory.getInstance().createListChooseSimpleDrawable());
            } else {
                selectRadio.setButtonDrawable(ShopDrawableFactory.getInstance().createCheckboxSimpleDrawable());
            }
            selectRadio.toggle();
        }
        return this;
    }

    /**套用,且會改變checked狀態*/
    private void setRadioChecked(boolean checked){
        selectRadio.setChecked(checked);
    }

    /** 重新計算spec價格總和 */
    private void recalculateSpecPrice() {
        // Example: options with add prices 10 and 5 selected in one spec and -3 selected in
        // another give 12; unselected options add 0.
        specAddPrice = ListStream.of(specs)
                .mapToInt(spec -> {
                    return ListStream.of(spec.getOption())
                            .mapToInt(option -> option.isSelected() ? option.getIntAddPrice() : 0)
                            .sum();
                })
                .sum();
    }

    public int getId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getSelectedTitle() {
        return selectedTitle == null ? "" : selectedTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getTotalAddPrice() {
        return totalAddPrice;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Reports nothing by itself. Afterwards the radio button is set to the new flag, which
     * overrides whatever the button did on its own when tapped.
     */
    public void toggleSelection(){
        if(selected) {
            selected = false;
            selectedTitle = "";
            totalAddPrice = totalAddPrice - (item.getIntAddPrice() + specAddPrice);
        }else{
            selected = true;
            // selectedTitle is the item title while the row is selected and empty otherwise.
            selectedTitle = item.getTitle();
            totalAddPrice = totalAddPrice + (item.getIntAddPrice() + specAddPrice);
        }
        setRadioChecked(selected);//按照勾選不勾選,改變選框圖示
        // Runs after the flag flips, so the spec text and the required label match the new state.
        refreshSpecText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_spec;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }
}
