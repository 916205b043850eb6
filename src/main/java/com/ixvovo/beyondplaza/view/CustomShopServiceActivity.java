/*
 * Adds a store category picker to the shop service form and uses the chosen category to narrow the
 * stores offered for each date. Categories are loaded only in a single-brand setup, for the first
 * brand, and those with a parent id of 0 are dropped. When the fields reset, the picker selects
 * the BYP_EAT category if there is one, and otherwise the first category. The load is tracked in
 * the base class's pending-request set under "StoreCategory" until it is done. After a date or
 * store change, the first time slot is selected automatically whenever validateTimeSlots passes.
 */
package com.ixvovo.beyondplaza.view;

import android.text.TextUtils;
import android.view.View;

import collection.CollectionUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.CommonSettingButton;
import com.ixvovo.mmrmbase.widget.CommonPopupMenu;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmshop.ShopServiceActivity;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandSettingBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopDateStorePackBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopStoreInformationBean;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBean;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBody;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import appconfig.AppConfig;

import app.form.FormAdapter;

import app.adapter.DividerField;
import app.adapter.PickerFormItem;

import java.util.ArrayList;
import java.util.List;

import app.backdrop.DrawableFactory;

import api.StoreApi;

import stream.ListStream;

import tw.com.beyondplaza.vip.R;

public class CustomShopServiceActivity extends ShopServiceActivity {

    /**
     * Starts empty and is only replaced by a non-empty response. While it is empty, the select
     * methods do nothing, and selectedCategory stays null.
     */
    private List<StoreCategoryBean> categoryList = new ArrayList<>();
    private PickerFormItem pickerItem;
    private StoreCategoryBean selectedCategory;

    @Override
    protected void setupViews() {
        // Created before super.setupViews because initBrandTypeForm and setPickerState dereference
        // pickerItem.
        pickerItem = getFormKitHelper().getDefaultSettingPickerItem(DrawableFactory.getInstance().getPickerDrawable()).setTitleRes(R.string.shopservice_cate).setRequired(false);
        super.setupViews();
    }

    @Override
    protected void onBrandsLoaded(List<ShopBrandSettingBean> brands) {
        // Multi-brand setups never load categories here, so selectedCategory stays null and
        // filterStorePacks returns its input unchanged.
        if (AppConfig.getInstance().getBrandSetting().isSingleBrand()&&brands.size()>0) {
            loadStoreCategories(brands.get(0).getBrand_id());
        }
    }

    @Override
    protected void selectDefaultBrand() {
        // Enables the type row with the "choose" text and then selects service type index 0.
        setTypeRow(true, getString(AppConfig.getInstance().getStringResId("g_shop_choose")));
        onServiceTypeIndexSelected(0);
    }

    @Override
    protected void initBrandTypeForm() {
        FormAdapter adapter = new FormAdapter();
        // All three selectors start with the "unchoose" text.
        getBrandItem().setInputText(getString(AppConfig.getInstance().getStringResId("g_shop_unchoose")));
        getTypeItem().setInputText(getString(AppConfig.getInstance().getStringResId("g_shop_unchoose")));
        pickerItem.setInputText(getString(AppConfig.getInstance().getStringResId("g_shop_unchoose")));

        // Gives divider, type, divider, picker, divider: 5 items for a single brand, and 7 for
        // multiple brands because of the extra brand row and divider.
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        if (!AppConfig.getInstance().getBrandSetting().isSingleBrand()) {
            adapter.addItem(getBrandItem());
            adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        }

        adapter.addItem(getTypeItem());
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        adapter.addItem(pickerItem);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        getFormView().setAdapter(adapter);
    }

    @Override
    protected void onFieldsReset() {
        // The picker becomes tappable before a default category is chosen.
        setPickerState(true, getString(AppConfig.getInstance().getStringResId("g_shop_choose")));
        // Prefer the food category, otherwise fall back to the first one
        ListStream.of(categoryList).filter(CustomShopServiceActivity::isEatCategory).findFirst().ifPresentOrElse(this::setSelectedCategory, this::selectFirstCategory);

    }

    @Override
    protected void onDateSelected(String selectedDate) {
        super.onDateSelected(selectedDate);
        // The first time slot (0, 0) is chosen only when validateTimeSlots reports usable slots;
        // the same rule follows the store overrides below.
        if (validateTimeSlots()){
            onTimeSlotSelected(0,0);
        }


    }

    @Override
    protected void setDeliveryStoreSelected(String store) {
        super.setDeliveryStoreSelected(store);

        if (validateTimeSlots()){
            onTimeSlotSelected(0,0);
        }

    }

    @Override
    protected void setStoreTitle(String store) {
        super.setStoreTitle(store);

        if (validateTimeSlots()){
            onTimeSlotSelected(0,0);
        }


    }

    @Override
    protected void applyStoreInfo(StoreInformationBean storeInfo) {
        super.applyStoreInfo(storeInfo);

        // For "takeaway", the store row is enabled with its current text. Every other service type
        // disables the date and time rows, resets them to "unchoose" and disables submit.
        if (TextUtils.equals(getServiceType(),"takeaway")) {
            setStoreRow(true, getStoreItem().getInputString());
        } else {
            setDateRow(false, getString(AppConfig.getInstance().getStringResId("g_shop_unchoose")));
            setTimeRow(false, getString(AppConfig.getInstance().getStringResId("g_shop_unchoose")));
            setSubmitEnabled(false);
        }
    }

    // Keeps only the stores that belong to the selected category
    @Override
    protected List<ShopDateStorePackBean> filterStorePacks(List<ShopDateStorePackBean> beans) {

        // The ArrayList copy holds the same pack objects, so setStore also replaces the store
        // lists of the packs passed in. For example, with category store ids [3, 5], a date
        // offering stores 3, 4 and 5 keeps 3 and 5 in that order, and a date with no match keeps
        // an empty store list.
        if (selectedCategory != null) {
            List<ShopDateStorePackBean> dateList = new ArrayList<>(beans);
            for (int i = 0; i < dateList.size(); i++) {
                List<ShopStoreInformationBean> storeList = new ArrayList<>();
                for (int j = 0; j < dateList.get(i).getStore().size(); j++) {
                    if (selectedCategory.getStore_ids().contains(dateList.get(i).getStore().get(j).getStore_id())) {
                        storeList.add(dateList.get(i).getStore().get(j));
                    }
                }
                dateList.get(i).setStore(storeList);
            }
            return dateList;
        } else {
            return beans;
        }
    }

    private void loadStoreCategories(int brand_id) {
        // The key is added before the call and removed in onRequestDone, whatever the outcome, so
        // checkPendingRequests can tell when this load has ended.
        getPendingRequests().add("StoreCategory");
        StoreCategoryBody.Params params = new StoreCategoryBody.Params(brand_id);
        StoreCategoryBody body = new StoreCategoryBody(params);
        StoreApi.getInstance().getStoreCategories(body, new ApiObserver<>(mContext, new RequestCallback<StoreCategoryResponse>() {
            @Override
            public void onRequestSuccess(StoreCategoryResponse response) {
                // A null or empty response leaves the previous categoryList in place.
                if (!CollectionUtils.isEmpty(response.getData())) {
                    categoryList = ListStream.of(response.getData()).filter(category -> hasParentCategory(category)).toList();
                }
            }

            @Override
            public void onRequestDone(String message) {
                getPendingRequests().remove("StoreCategory");
                checkPendingRequests();
            }

            @Override
            public void onRequestFailure(boolean showDialog, String code, String message) {
                Utility.showRequestFailureDialog(mContext, showDialog, message);
            }

            private static boolean hasParentCategory(StoreCategoryBean category) {
                // Categories whose parent id is 0 are excluded from the picker.
                return category.getParent_category_id() != 0;
            }
        }));
    }

    private static boolean isEatCategory(StoreCategoryBean category) {
        return TextUtils.equals(category.getCode(), "BYP_EAT");
    }

    private void setPickerState(boolean isPicker, String title) {
        pickerItem.setInputText(title);
        // A null listener removes tapping when the picker is not active.
        pickerItem.getWholeLayout().setOnClickListener(isPicker ? this::onCategoryPickerClick : null);
    }

    private void selectFirstCategory() {
        selectCategoryAt(0);
    }

    private void setPickerTitle(String title) {
        pickerItem.setInputText(title);
        resetFields();
    }

    private void onCategoryPickerClick(View view) {
        showCategoryPopup();
    }

    private static CommonSettingButton createCategoryButton(StoreCategoryBean category) {
        return new CommonSettingButton(category.getId(), category.getTitle(), getImageResByCode(category.getCode()));
    }

    private void showCategoryPopup() {
        // Popup items are built in categoryList order, so a popup index maps straight back to
        // categoryList.get(index).
        List<CommonSettingButton> items = ListStream.of(categoryList).map(CustomShopServiceActivity::createCategoryButton).toList();
        new CommonPopupMenu(this)
                .setCommonSettingButtonList(items)
                .setOnPopMenuClickListener(index -> onCategorySelectedAt(index))
                .build().show();
    }

    private void onCategorySelectedAt(int index) {
        selectCategoryAt(index);
    }

    private void selectCategoryAt(int index) {
        if (!CollectionUtils.isEmpty(categoryList)) {
            // Stores the chosen category and shows its title; setPickerTitle then calls
            // resetFields.
            setPickerTitle((selectedCategory = categoryList.get(index)).getTitle());
        }
    }

    private void setSelectedCategory(StoreCategoryBean category) {
        if (!CollectionUtils.isEmpty(categoryList)) {
            // The empty check means that nothing is selected when no categories have been loaded.
            setPickerTitle((selectedCategory = category).getTitle());
        }
    }

    /**
     * Codes other than BYP, BYP_EAT and OTHER return resource id 0.
     */
    private static int getImageResByCode(String code) {
        int resId = 0;
        switch (code) {
            case "BYP":
                resId = R.mipmap.btn_shop_pop_selfchoose_beyond;
                break;
            case "BYP_EAT":
                resId = R.mipmap.btn_shop_pop_selfchoose_food;
                break;
            case "OTHER":
                resId = R.mipmap.btn_shop_pop_selfchoose_shop;
                break;
            default:
                break;
        }
        return resId;
    }
    
}
