/*
 * An activity that adds a new delivery address or edits an existing one through a form. Which mode
 * it uses depends on whether the launching intent carries a JSON address under
 * "shop_custom_address". In edit mode the title, the prefilled fields and the save button's action
 * change. The city and district come from a two-level picker and are kept in fields. The address
 * and remark come from the form items. After the form validates, a request goes to MemberApi. Its
 * callback closes the screen on success, shows a failure dialog on error, and always dismisses the
 * progress dialog.
 */
package com.ixvovo.mmrmshop;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import appconfig.AppConfig;

import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.CityBean;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmmemberdataapi.model.backend.AddCustomAddressBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.EditCustomAddressBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.MyCustomAddressBean;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import app.util.AppUtils;
import com.ixvovo.wmaformview.FormView;

import textstyle.TextStyler;

import java.util.ArrayList;
import java.util.List;

import member.MemberApi;

import app.form.FormAdapter;

import stream.ListStream;

import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;

public class ShopUpdateAddressActivity extends BaseActivity {

    private TextView saveButton;
    private FormView formView;
    private FormAdapter formAdapter;
    private BaseFormKitHelper formHelper;
    private PickerFormItem cityPicker;
    private EditTextField addressItem;
    private EditTextField remarkItem;

    /**
     * Non-null only in edit mode; setupViews uses it to choose titles, prefilled values and which
     * save action is wired.
     */
    private MyCustomAddressBean editingAddress;
    /**
     * Holds the picker's chosen value rather than reading the picker text, because the request
     * needs the city and district as separate strings.
     */
    private String selectedCity;
    private String selectedDistrict;

    private AreaHelper areaHelper;

    /**
     * Shared by each add request: success closes the screen, and onRequestDone dismisses the
     * progress dialog that addAddress showed.
     */
    private RequestCallback<EmptyResultResponse> addRequestCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            finish();
        }

        @Override
        public void onRequestFailure(boolean isRequestError, String responseCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isRequestError, errorMessage);
        }

        @Override
        public void onRequestDone(String method) {
            dismissProgressDialog();
        }
    };

    /**
     * Same handling as the add callback, used for edit requests.
     */
    private RequestCallback<EmptyResultResponse> updateRequestCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            finish();
        }

        @Override
        public void onRequestFailure(boolean isRequestError, String responseCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isRequestError, errorMessage);
        }

        @Override
        public void onRequestDone(String method) {
            dismissProgressDialog();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.shop_address_update_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initHelpers must run first, because setupViews needs formHelper and editingAddress, and
        // bindViews must run before setupViews touches the views.
        initHelpers();
        bindViews();
        setupViews();
    }

    private void initHelpers() {
        // The overrides are empty; the helper is used here only as a factory for preconfigured
        // form items.
        formHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public void itemClick(FormField formField, FormSettingDataItem item, boolean isValid) {
            }

            @Override
            public void checkItemEditType(FormField formField, FormSettingDataItem item) {
            }

            @Override
            public void setData(Object data) {

            }

            @Override
            public Object getData() {
                return null;
            }
        };

        if (getIntent() != null && getIntent().getExtras() != null) {
            String address = getIntent().getExtras().getString("shop_custom_address");
            // Gson returns null for a missing extra string, which leaves the screen in add mode.
            editingAddress = new Gson().fromJson(address, MyCustomAddressBean.class);
        }

        areaHelper = new AreaHelper(mContext);
    }

    private void bindViews() {
        formView = (FormView) findViewById(R.id.form_view_shop_address_update);
        saveButton = (TextView) findViewById(R.id.bottom_nav_save_button);
    }

    private void setupViews() {
        if (editingAddress != null) {
            setNavTitleText(getString(AppConfig.getInstance().getStringId("shopdeliveryaddrupdate_title")));
        } else {
            setNavTitleText(getString(AppConfig.getInstance().getStringId("shopdeliveryaddradd_title")));
        }

        addNavLeftButtonImage(AppConfig.getInstance().getDrawableId("btn_nav_close_std_n"), this::onCloseClick);
        TextStyler.apply(saveButton);

        // The city row is required; the form reports it as empty until a value is picked or
        // prefilled.
        cityPicker = formHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().topRoundedBoxAlt())
                .setTitle(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_city")))
                .setInputHint(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_p_city")))
                .setRequired(true)
                .setRequiredMessage(Utility.getItemEmptyErrorText(mContext,
                        getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_city"))));

        if (editingAddress != null) {
            selectedCity = editingAddress.getCity();
            selectedDistrict = editingAddress.getDistrict();
            // City and district are joined with no separator, e.g. "Taipei" and "Daan" give
            // "TaipeiDaan".
            cityPicker.setInputText(String.format("%s%s",
                    selectedCity,
                    selectedDistrict));
        }

        // The whole row opens the picker, not just its input area.
        cityPicker.getWholeLayout().setOnClickListener(this::onCityClick);

        addressItem = formHelper.getDefaultSettingEditTextItem(DrawableFactory.getInstance().bottomRoundedBox())
                .setHint(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_p_address")))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
                        getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_address"))));

        // setAutofillHints exists only from API 26 onward, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            addressItem.getEditText().setAutofillHints("streetAddress");
        }

        if (editingAddress != null) {
            addressItem.setInputString(editingAddress.getAddress());
        }

        // Unlike the address row, no empty-error message is set for the remark.
        remarkItem = formHelper.getDefaultSettingEditTextItem(DrawableFactory.getInstance().bottomRoundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("shopdeliveryaddr_remark"))
                .setHint(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_p_remark")));

        if (editingAddress != null) {
            remarkItem.setInputString(editingAddress.getRemark());
        }

        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.form_item_padding);
        // Indents only the start side, so the separator between the city and address rows starts
        // inside the form.
        DividerField firstDivider = new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_background")))
                .setDividerColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_separate_line")))
                .setDividerVisible(true)
                .setPadding3(padding, 0, 0, 0);

        // Rows appear in the order added: city, separator, address, spacer, remark.
        formAdapter = new FormAdapter();
        formAdapter.addItem(cityPicker);
        formAdapter.addItem(firstDivider);
        formAdapter.addItem(addressItem);
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelSize(R.dimen.form_item_margin_size)));
        formAdapter.addItem(remarkItem);

        formView.setAdapter(formAdapter);

        // The update action is wired only when editingAddress exists, so updateAddress can rely on
        // it being non-null.
        if (editingAddress != null) {
            saveButton.setText(getString(AppConfig.getInstance().getStringId("shopdeliveryaddrupdate_b_update")));
            saveButton.setOnClickListener(this::onUpdateClick);
        } else {
            saveButton.setText(getString(AppConfig.getInstance().getStringId("shopdeliveryaddradd_b_save")));
            saveButton.setOnClickListener(this::onAddClick);
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void showCityPicker() {
        // The two lists run in parallel: the entry at index i of districts holds the districts of
        // the city at index i of cities.
        List<String> cities = new ArrayList<>();
        List<List<String>> districts = new ArrayList<>();

        // The picker lists are rebuilt from areaHelper on every tap.
        ListStream.of(areaHelper.getCityBeanList())
                .forEach(c -> addCityToLists(cities, districts, c));
        // The soft keyboard from the text rows is closed before the picker opens.
        AppUtils.hideSoftInput((Activity) mContext);
        cityPicker.showOptions(cityPicker.getTitleText(),
                mContext.getString(AppConfig.getInstance().getStringId("g_ok")),
                mContext.getString(AppConfig.getInstance().getStringId("g_cancel")),
                cities,
                districts,
                (option1, option2, option3, v1) ->
                        onCityPicked(cities, districts, option1, option2, option3, v1));
    }

    private static void addCityToLists(List cities, List districts,
            CityBean data) {
        cities.add(data.getName());
        // Adds the whole district list as one element, giving the picker its second level.
        districts.add(data.getDistricts());
    }

    private void onCityPicked(List cities,
            List districts,
            int option1,
            int option2,
            int option3,
            View v) {
        // option1 picks the city, and option2 picks a district within that city, e.g. 2 and 0 mean
        // the first district of the third city; option3 is unused.
        selectedCity = (String) cities.get(option1);
        selectedDistrict = (String) ((List) districts.get(option1)).get(option2);
        cityPicker.setInputText(String.format("%s%s", selectedCity, selectedDistrict));
    }

    private void onCityClick(View v) {
        showCityPicker();
    }

    private void onAddClick(View v) {
        validateAndAdd();
    }

    private void onUpdateClick(View v) {
        validateAndUpdate();
    }

    private void validateAndAdd() {
        // The request is sent only when the adapter reports every row valid; otherwise a dialog
        // shows the adapter's empty-field message.
        if (formAdapter.isValid()) {
            addAddress();
        } else {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
        }
    }

    private void validateAndUpdate() {
        if (formAdapter.isValid()) {
            updateAddress();
        } else {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
        }
    }

    private void addAddress() {
        // The progress dialog shown here is dismissed in the callback's onRequestDone.
        showProgressDialog();

        AddCustomAddressBody.Params params = new AddCustomAddressBody.Params(selectedCity,
                selectedDistrict,
                addressItem.getInputString());

        // An empty remark is left out of the request instead of being sent as an empty string.
        if (!TextUtils.isEmpty(remarkItem.getInputString())) {
            params.setRemark(remarkItem.getInputString());
        }

        // The request carries the member's access token together with the address fields.
        AddCustomAddressBody addCustomAddressBody =
                new AddCustomAddressBody(MemberHelper.getMemberAccessToken(mContext),
                        params);

        MemberApi.getInstance()
                .addCustomAddress(addCustomAddressBody,
                        new ApiObserver<>(mContext, addRequestCallback));
    }

    private void updateAddress() {
        showProgressDialog();

        // The address id from the edited bean tells the backend which stored address to replace.
        EditCustomAddressBody.Params params = new EditCustomAddressBody.Params(
                editingAddress.getMy_custom_address_id(),
                selectedCity,
                selectedDistrict,
                addressItem.getInputString());

        if (!TextUtils.isEmpty(remarkItem.getInputString())) {
            params.setRemark(remarkItem.getInputString());
        }

        EditCustomAddressBody editCustomAddressBody =
                new EditCustomAddressBody(MemberHelper.getMemberAccessToken(mContext),
                        params);

        MemberApi.getInstance()
                .editCustomAddress(editCustomAddressBody,
                        new ApiObserver<>(mContext, updateRequestCallback));
    }
}
