/*
 * Builds and runs a checkout form screen. onCreate creates a helper that is used only to make
 * rows, binds the form and pay button, and fills a FormAdapter with card-style sections: summary,
 * checkout and invoice options, pickup, and contact. It then looks up a view model through a
 * router. Text edits and picker choices flow into the view model; each picker click first asks the
 * view model for option lists through a callback, shows a dialog, then reports the chosen indexes
 * back. Payment and member LiveData redraw the rows and show or hide the invoice and pickup
 * sub-rows, a single-use event can close the screen, and paying chains submitOrder, a confirm
 * dialog and startPayment.
 */
package com.ixvovo.mmrmregular.view;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;
import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmregular.model.local.RegularBundleCheckoutMemberData;
import com.ixvovo.mmrmregular.model.local.RegularBundleCheckoutPaymentData;
import app.util.AppUtils;
import com.ixvovo.wmaformview.FormView;

import textstyle.TextStyler;

import java.util.ArrayList;
import java.util.List;

import regular.checkout.RegularCheckoutView;
import regular.checkout.RegularBundleCheckoutViewModel;

import router.RouterBuilder;

import service.RegularServiceProvider;

import app.form.FormAdapter;


/**
 * Subclasses can add rows above the form through addCustomHeader and can override the protected
 * build, setup and action methods.
 */
public class RegularBundleCheckoutActivity extends BaseActivity {

    //region UI
    private TextView payButton;
    private FormView formView;
    //endregion

    //base
    private BaseFormKitHelper formKitHelper;
    /**
     * Stays null until observeViewModel finds a provider, and stays null for good if the router
     * returns none; the entry points check it for null, while the chosen-option handlers are
     * reached only after such a check has passed.
     */
    private RegularBundleCheckoutViewModel viewModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_regular_bundle_checkout;
    }

    /**
     * The anonymous helper leaves its abstract hooks empty and its getData returns null; this
     * screen uses it only to create styled rows and headers, so it must exist before buildForm
     * runs.
     */
    protected void initFormHelper() {

        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public void checkItemEditType(FormField field, FormSettingDataItem data) {
            }

            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void itemClick(FormField field, FormSettingDataItem data, boolean isChecked) {
            }

            @Override
            public void setData(Object data) {
            }
        };
    }

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initFormHelper must run before buildForm because every row comes from formKitHelper, and
        // bindViews must run before setupNavAndPayButton, which styles payButton.
        super.onCreate(savedInstanceState);
        //initialization
        initFormHelper();

        //assign UI
        bindViews();

        //setup data
        setupNavAndPayButton();
        // buildForm runs before observeViewModel, so viewModel is still null while rows are built
        // and the text watchers' null checks drop early change events; LiveData observers added
        // afterwards deliver only once the activity is at least started, when all row fields are
        // set.
        buildForm();

        //observe view model
        observeViewModel();
    }
    //endregion

    //region Binding

    private void bindViews() {
        // Both lookups must happen before setupNavAndPayButton and buildForm, which dereference
        // payButton and formView.
        formView = findViewById(R.id.formView);
        payButton = findViewById(R.id.payButton);
    }

    //region Setup
    protected void buildForm() {
        // Rows appear in the order they are added: optional custom header, summary card, checkout
        // and invoice card, pickup card, contact card.
        FormAdapter adapter = new FormAdapter();
        addCustomHeader(adapter);

        addCheckoutFields(adapter);
        addCheckoutItems(adapter);
        addPickupItems(adapter);
        addContactItems(adapter);

        formView.setAdapter(adapter);
    }

    /**
     * Empty hook for subclasses; it runs first, so any rows it adds sit above the summary card.
     */
    protected void addCustomHeader(FormAdapter adapter) {
    }

    protected void addCheckoutFields(FormAdapter adapter) {
        // summaryItem is assigned here because renderPaymentData writes totals and the discount
        // list into it.
        summaryItem = new RegularCheckoutView(mContext);
        // Each card starts with a spacer row in the main background colour, which makes the gap
        // between cards.
        adapter.add(createBackgroundItem());
        adapter.add(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_h_checkout"))));
        adapter.add(summaryItem);
    }

    protected void addCheckoutItems(FormAdapter adapter) {
        // Picker rows are non-clickable and open their dialogs only through the picker-click
        // callback; this row takes the top corners of the card.
        checkoutMethodItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().topRoundedBox())
                .setTitle(AppConfig.getInstance().getStringId("regularbundlecheckout_checkoutmethod"))
                .setClickable(false)
                .setOnPickerClick(this::requestCheckoutMethod);

        // Starts with rounded bottom corners because it is the last visible row until
        // renderPaymentData shows invoice sub-rows and switches it to a solid fill.
        invoiceMethodItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().bottomRoundedBox())
                .setTitle(AppConfig.getInstance().getStringId("regularbundlecheckout_invoicemethod"))
                .setInputHint(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_p_invoicemethod")))
                .setClickable(false)
                .setOnPickerClick(this::requestInvoiceMethod);

        // Each sub-row has its own divider field so that the divider can be hidden together with
        // the row.
        invoiceSection = createInputItem();
        emailItem = formKitHelper.getDefaultSettingEmailItem(DrawableFactory.getInstance().solidFill()).setTitleText(AppConfig.getInstance().getStringId("regularbundlecheckout_email"));
        emailItem.setHint(AppConfig.getInstance().getStringId("regularbundlecheckout_p_mail"));
        // Every change to the email text is sent to viewModel.observeEmail as the full current
        // text.
        emailItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (viewModel != null) {
                    viewModel.observeEmail(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        taxIdSection = createInputItem();
        companyTaxIdItem = formKitHelper.getDefaultSettingEditTextItem(DrawableFactory.getInstance().solidFill()).setTitleText(AppConfig.getInstance().getStringId("regularbundlecheckout_companytaxid"));
        companyTaxIdItem.setHint(AppConfig.getInstance().getStringId("regularbundlecheckout_p_companytaxid"));
        // Every change to the tax ID text is sent to viewModel.applyCoupon with the full current
        // text.
        companyTaxIdItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (viewModel != null) {
                    viewModel.applyCoupon(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        companyNameSection = createInputItem();
        companyNameItem = formKitHelper.getDefaultSettingEditTextItem(DrawableFactory.getInstance().solidFill()).setTitleText(AppConfig.getInstance().getStringId("regularbundlecheckout_companyname"));
        companyNameItem.setHint(AppConfig.getInstance().getStringId("regularbundlecheckout_p_companyname"));
        // Every change to the company name text is forwarded to viewModel.selectPaymentMethod.
        companyNameItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (viewModel != null) {
                    viewModel.selectPaymentMethod(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        companyCitySection = createInputItem();
        // Company city uses a two-level county and district picker; its shown value comes from the
        // invoice county and district in the payment data.
        companyCityItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().solidFill())
                .setTitle(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_companycity")))
                .setInputHint(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_p_companycity")))
                .setClickable(false)
                .setOnPickerClick(this::requestCompanyCity);

        companyAddressSection = createInputItem();
        companyAddressItem = formKitHelper.getDefaultSettingEditTextItem(DrawableFactory.getInstance().bottomRoundedBox())
                .setHint(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_p_companyaddress")));
        // The company address text goes to viewModel.selectMemberId on every change. The row has
        // only a hint and no title, so it reads as a continuation of the city row above it.
        companyAddressItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (viewModel != null) {
                    viewModel.selectMemberId(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Row order decides the rounded shapes: the checkout method opens the card, and whichever
        // of invoice method, email or company address is the last visible row closes it.
        adapter.add(createBackgroundItem());
        adapter.add(checkoutMethodItem);
        // This divider between checkout method and invoice method has no field, so it is never
        // hidden.
        adapter.add(createInputItem());
        adapter.add(invoiceMethodItem);
        adapter.add(invoiceSection);
        adapter.add(emailItem);
        adapter.add(taxIdSection);
        adapter.add(companyTaxIdItem);
        adapter.add(companyNameSection);
        adapter.add(companyNameItem);
        adapter.add(companyCitySection);
        adapter.add(companyCityItem);
        adapter.add(companyAddressSection);
        adapter.add(companyAddressItem);
    }

    /**
     * The pickup method picker stands alone and fully rounded unless delivery is chosen, when the
     * city and address rows appear below it.
     */
    protected void addPickupItems(FormAdapter adapter) {
        pickupMethodItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().roundedBox())
                .setTitle(AppConfig.getInstance().getStringId("regularbundlecheckout_pickupmethod"))
                .setInputHint(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_p_pickupmethod")))
                .setClickable(false)
                .setOnPickerClick(this::requestPickupMethod);

        pickupSection = createInputItem();

        cityItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().solidFill())
                .setTitle(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_city")))
                .setInputHint(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_p_city")))
                .setClickable(false)
                .setOnPickerClick(this::requestCity);

        citySection = createInputItem();
        addressItem = formKitHelper.getDefaultSettingEditTextItem(DrawableFactory.getInstance().bottomRoundedBox())
                .setHint(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_p_address")));
        // Every change to the address text is forwarded to viewModel.selectDeliveryDate.
        addressItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (viewModel != null) {
                    viewModel.selectDeliveryDate(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        adapter.add(createBackgroundItem());
        adapter.add(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_h_pickup"))));
        adapter.add(pickupMethodItem);
        adapter.add(pickupSection);

        adapter.add(cityItem);
        adapter.add(citySection);
        adapter.add(addressItem);
    }

    private void addContactItems(FormAdapter adapter) {
        // The name row takes the top corners and the mobile row the bottom corners, with a divider
        // between them that is never hidden; renderMemberData fills both.
        nameItem = formKitHelper.getDefaultSettingNameItem(DrawableFactory.getInstance().topRoundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("regularbundlecheckout_name"))
                .setHint(AppConfig.getInstance().getStringId("regularbundlecheckout_p_name"));
        // Name edits are forwarded to viewModel.selectBundleDiscount.
        nameItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (viewModel != null) {
                    viewModel.selectBundleDiscount(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mobileItem = formKitHelper.getDefaultSettingMobileItem(DrawableFactory.getInstance().bottomRoundedBox()).setTitleText(AppConfig.getInstance().getStringId("regularbundlecheckout_mobile"));
        mobileItem.setHint(AppConfig.getInstance().getStringId("regularbundlecheckout_p_mobile"));
        // Mobile edits are forwarded to viewModel.selectStore.
        mobileItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (viewModel != null) {
                    viewModel.selectStore(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        adapter.add(createBackgroundItem());
        adapter.add(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("regularbundlecheckout_h_info"))));
        adapter.add(nameItem);
        adapter.add(createInputItem());
        adapter.add(mobileItem);
    }

    /**
     * Needs bindViews first, since payButton gets its style, label and click listener here.
     */
    protected void setupNavAndPayButton() {
        setNavTitleText(AppConfig.getInstance().getStringId("regularbundlecheckout_title"));
        TextStyler.applyStyle(payButton);
        payButton.setText(AppConfig.getInstance().getStringId("regularbundlecheckout_b_pay"));
        // A tap runs confirmSubmit, which does nothing while viewModel is null.
        payButton.setOnClickListener(this::onPayClicked);
    }

    /**
     * Divider between rows inside one card: input background, visible separator line, and a left
     * indent of formItemSpacing.
     */
    protected DividerField createInputItem() {
        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.formItemSpacing);
        return new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_background")))
                .setDividerColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_separate_line")))
                .setDividerVisible(true)
                .setPadding3(spacing, 0, 0, 0);
    }

    /**
     * Spacer between cards, formItemSpacing tall and painted in the main background colour, with
     * no divider line.
     */
    protected DividerField createBackgroundItem() {
        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.formItemSpacing);
        return new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                .setHeight(spacing);
    }

    /**
     * Trigger to show payment methods
     */
    private void requestCheckoutMethod(PickerFormItem item) {
        // Option lists arrive through a callback, so the dialog opens only when the view model
        // delivers them; with no view model the tap is ignored.
        if (viewModel != null) {
            viewModel.fetchOrderOptions((payMethods, payIds) -> showCheckoutMethodDialog(item, payMethods, payIds));
        }
    }

    /**
     * Display payment method dialog
     */
    private void showCheckoutMethodDialog(PickerFormItem item, List<String> payMethods, List<String> payIds) {
        // The soft keyboard is hidden first so it does not cover the picker; the cast requires
        // mContext to be an Activity.
        AppUtils.hideSoftInput((Activity) mContext);
        // An empty secondary list makes this a single-column picker, so the callback's secondary
        // and tertiary indexes go unused.
        item.showOptions(
                getString(AppConfig.getInstance().getStringId("regularbundlecheckout_checkoutmethod")),
                getString(AppConfig.getInstance().getStringId("g_ok")),
                getString(AppConfig.getInstance().getStringId("g_cancel")),
                payMethods,
                new ArrayList<>(),
                (optionIndex, secondaryIndex, tertiaryIndex, buttonView) ->
                        onCheckoutMethodChosen(payMethods, payIds, optionIndex, secondaryIndex, tertiaryIndex, buttonView)
        );
    }

    /**
     * Handle selection of payment method
     */
    private void onCheckoutMethodChosen(List<String> payMethods, List<String> payIds, int optionIndex,
                                        int secondaryIndex, int tertiaryIndex, View buttonView) {
        // payIds and payMethods must line up index by index; for optionIndex 2, the third ID and
        // the third name go to updateInvoice together. No null check is made here because the
        // dialog opens only after requestCheckoutMethod has checked viewModel.
        viewModel.updateInvoice(payIds.get(optionIndex), payMethods.get(optionIndex));
    }

    private void requestInvoiceMethod(PickerFormItem item) {
        if (viewModel != null) {
            // The invoice picker's options come from loadShippingOptions as two parallel lists.
            viewModel.loadShippingOptions((methods, descriptions) -> showInvoiceMethodDialog(item, methods, descriptions));
        }
    }

    private void showInvoiceMethodDialog(PickerFormItem item, List<String> methods, List<String> descriptions) {
        AppUtils.hideSoftInput((Activity) mContext);
        item.showOptions(
                getString(AppConfig.getInstance().getStringId("regularbundlecheckout_invoicemethod")),
                getString(AppConfig.getInstance().getStringId("g_ok")),
                getString(AppConfig.getInstance().getStringId("g_cancel")),
                methods,
                new ArrayList<>(),
                (optionIndex, secondaryIndex, tertiaryIndex, buttonView) ->
                        onInvoiceMethodChosen(descriptions, methods, optionIndex, secondaryIndex, tertiaryIndex, buttonView)
        );
    }

    private void onInvoiceMethodChosen(List<String> methods, List<String> descriptions, int optionIndex,
                                       int secondaryIndex, int tertiaryIndex, View buttonView) {
        // updateRecipient receives the elements at optionIndex of the two lists in parameter
        // order, so both lists must have at least optionIndex + 1 entries.
        viewModel.updateRecipient(methods.get(optionIndex), descriptions.get(optionIndex));
    }

    private void requestCompanyCity(PickerFormItem item) {
        if (viewModel != null) {
            // Both city pickers call fetchBundleChoices, but this one routes the chosen pair to
            // setDeliveryInfo and requestCity routes it to updateAddress.
            viewModel.fetchBundleChoices((counties, districts) -> showCompanyCityDialog(item, counties, districts));
        }
    }

    private void showCompanyCityDialog(PickerFormItem item, List<String> counties, List<List<String>> districts) {
        AppUtils.hideSoftInput((Activity) mContext);
        // Passing districts as the secondary list gives a linked second column in which
        // districts.get(i) holds the districts of counties.get(i); the title reuses the row's own
        // title text.
        item.showOptions(
                item.getTitleText(),
                mContext.getString(AppConfig.getInstance().getStringId("g_ok")),
                mContext.getString(AppConfig.getInstance().getStringId("g_cancel")),
                counties,
                districts,
                (optionIndex, secondaryIndex, tertiaryIndex, buttonView) ->
                        onCompanyCityChosen(counties, districts, optionIndex, secondaryIndex, tertiaryIndex, buttonView)
        );
    }

    private void onCompanyCityChosen(List<String> counties, List<List<String>> districts, int optionIndex,
                                     int secondaryIndex, int tertiaryIndex, View buttonView) {
        String county = counties.get(optionIndex);
        // secondaryIndex indexes the district list of the chosen county; for counties [A, B] and
        // districts [[a1], [b1, b2]], indexes 1 and 1 give B and b2.
        String district = districts.get(optionIndex).get(secondaryIndex);
        viewModel.setDeliveryInfo(county, district);
    }

    private void requestPickupMethod(PickerFormItem item) {
        if (viewModel != null) {
            // Pickup options come from fetchShippingOptions, a separate call from the invoice
            // picker's loadShippingOptions.
            viewModel.fetchShippingOptions((methods, descriptions) -> showPickupMethodDialog(item, methods, descriptions));
        }
    }

    private void showPickupMethodDialog(PickerFormItem item, List<String> methods, List<String> descriptions) {
        AppUtils.hideSoftInput((Activity) mContext);
        item.showOptions(
                getString(AppConfig.getInstance().getStringId("regularbundlecheckout_pickupmethod")),
                getString(AppConfig.getInstance().getStringId("g_ok")),
                getString(AppConfig.getInstance().getStringId("g_cancel")),
                methods,
                new ArrayList<>(),
                (optionIndex, secondaryIndex, tertiaryIndex, buttonView) ->
                        onPickupMethodChosen(descriptions, methods, optionIndex, secondaryIndex, tertiaryIndex, buttonView)
        );
    }

    private void onPickupMethodChosen(List<String> methods, List<String> descriptions, int optionIndex,
                                      int secondaryIndex, int tertiaryIndex, View buttonView) {
        // updateContact gets the pair at optionIndex in parameter order.
        viewModel.updateContact(methods.get(optionIndex), descriptions.get(optionIndex));
    }

    private void requestCity(PickerFormItem item) {
        if (viewModel != null) {
            viewModel.fetchBundleChoices((counties, districts) -> showCityDialog(item, counties, districts));
        }
    }

    private void showCityDialog(PickerFormItem item, List<String> counties, List<List<String>> districts) {
        AppUtils.hideSoftInput((Activity) mContext);
        item.showOptions(
                item.getTitleText(),
                mContext.getString(AppConfig.getInstance().getStringId("g_ok")),
                mContext.getString(AppConfig.getInstance().getStringId("g_cancel")),
                counties,
                districts,
                (optionIndex, secondaryIndex, tertiaryIndex, buttonView) ->
                        onCityChosen(counties, districts, optionIndex, secondaryIndex, tertiaryIndex, buttonView)
        );
    }

    private void onCityChosen(List<String> counties, List<List<String>> districts, int optionIndex,
                              int secondaryIndex, int tertiaryIndex, View buttonView) {
        String county = counties.get(optionIndex);
        // Same two-level lookup as for the company city: the district comes from the list
        // belonging to the chosen county.
        String district = districts.get(optionIndex).get(secondaryIndex);
        viewModel.updateAddress(county, district);
    }
    //endregion

    //region ViewModel handlers
    protected void observeViewModel() {
        // The view model class is not fixed here: a router path read from resources resolves a
        // RegularServiceProvider, and that provider names the class to create.
        RegularServiceProvider provider = (RegularServiceProvider) RouterBuilder.getInstance()
                .build(getString(R.string.checkoutProviderPath))
                .navigation();
        // If the route yields null, no observers are registered and viewModel stays null, leaving
        // the form shown but inert.
        if (provider != null) {
            viewModel = getViewModelProvider().get(provider.getViewModelClass());
            observeDefaultLiveData(viewModel);
            // These observers are bound to this activity's lifecycle, so they stop receiving
            // updates once it is destroyed.
            viewModel.getPaymentData().observe(this, this::renderPaymentData);
            viewModel.getMemberData().observe(this, this::renderMemberData);
            viewModel.getCheckoutEvent().observe(this, this::handleFinishEvent);
        }
    }

    private void renderPaymentData(RegularBundleCheckoutPaymentData data) {
        // Null payment data is ignored, leaving every row as it was.
        if (data == null) {
            return;
        }
        summaryItem.setEmphasisText(data.getDiscountText());
        summaryItem.setSecondaryText(data.getSubTotalText());
        summaryItem.setDiscountList(data.getSortDisplayList());
        summaryItem.setPaymentText(data.getPaymentPriceText());
        // County and district are joined with no separator: county A with district B shows as AB,
        // and a null part is printed as the text null.
        companyCityItem.setInputText(String.format("%s%s", data.getInvoiceCounty(), data.getInvoiceDistrict()));
        cityItem.setInputText(String.format("%s%s", data.getPickupCounty(), data.getPickupDistrict()));
        checkoutMethodItem.setInputText(data.getSelectPaymentMothodName());
        invoiceMethodItem.setInputText(data.getSelectInvoiceMothodName());
        pickupMethodItem.setInputText(data.getSelectPickupMothodName());

        // The invoice method decides which rows of the invoice card show; it must not be null,
        // because a switch on a null String throws NullPointerException.
        switch (data.getSelectInvoiceMothod()) {
            case "personal":
                // For a personal invoice the email row is the last visible row of the card, so it
                // takes the bottom corners.
                emailItem.setBackground(DrawableFactory.getInstance().bottomRoundedBox());
                taxIdSection.getView().setVisibility(View.GONE);
                companyTaxIdItem.getView().setVisibility(View.GONE);
                companyNameSection.getView().setVisibility(View.GONE);
                companyNameItem.getView().setVisibility(View.GONE);

                companyCitySection.getView().setVisibility(View.GONE);
                companyCityItem.getView().setVisibility(View.GONE);
                companyAddressSection.getView().setVisibility(View.GONE);
                companyAddressItem.getView().setVisibility(View.GONE);

                emailItem.getView().setVisibility(View.VISIBLE);
                invoiceSection.getView().setVisibility(View.VISIBLE);
                // The invoice method row now sits in the middle of the card, so it loses its
                // rounded bottom.
                invoiceMethodItem.setNormalBackground(DrawableFactory.getInstance().solidFill());
                break;
            case "business":
                // For a business invoice every sub-row shows, the email row moves to the middle
                // with a solid fill, and the company address row closes the card.
                emailItem.setBackground(DrawableFactory.getInstance().solidFill());
                taxIdSection.getView().setVisibility(View.VISIBLE);
                companyTaxIdItem.getView().setVisibility(View.VISIBLE);
                companyNameSection.getView().setVisibility(View.VISIBLE);
                companyNameItem.getView().setVisibility(View.VISIBLE);
                companyCitySection.getView().setVisibility(View.VISIBLE);
                companyCityItem.getView().setVisibility(View.VISIBLE);
                companyAddressSection.getView().setVisibility(View.VISIBLE);
                companyAddressItem.getView().setVisibility(View.VISIBLE);

                emailItem.getView().setVisibility(View.VISIBLE);
                invoiceSection.getView().setVisibility(View.VISIBLE);
                invoiceMethodItem.setNormalBackground(DrawableFactory.getInstance().solidFill());
                break;
            // Any other value hides every invoice sub-row and gives the invoice method row the
            // card's bottom corners again.
            default:
                emailItem.getView().setVisibility(View.GONE);
                invoiceSection.getView().setVisibility(View.GONE);
                taxIdSection.getView().setVisibility(View.GONE);
                companyTaxIdItem.getView().setVisibility(View.GONE);
                companyNameSection.getView().setVisibility(View.GONE);
                companyNameItem.getView().setVisibility(View.GONE);
                companyCitySection.getView().setVisibility(View.GONE);
                companyCityItem.getView().setVisibility(View.GONE);
                companyAddressSection.getView().setVisibility(View.GONE);
                companyAddressItem.getView().setVisibility(View.GONE);
                invoiceMethodItem.setNormalBackground(DrawableFactory.getInstance().bottomRoundedBox());
        }

        // The pickup method must not be null either; only delivery shows the city and address
        // rows.
        switch (data.getSelectPickupMothod()) {
            case "delivery":
                pickupSection.getView().setVisibility(View.VISIBLE);
                cityItem.getView().setVisibility(View.VISIBLE);
                citySection.getView().setVisibility(View.VISIBLE);
                addressItem.getView().setVisibility(View.VISIBLE);
                // With delivery the method row opens the card and the address row, made with
                // bottom corners, closes it.
                pickupMethodItem.setNormalBackground(DrawableFactory.getInstance().topRoundedBox());
                break;
            // Store and any unknown value share one branch that shrinks the card to the single,
            // fully rounded method row.
            case "store":
            default:
                pickupMethodItem.setNormalBackground(DrawableFactory.getInstance().roundedBox());
                pickupSection.getView().setVisibility(View.GONE);
                cityItem.getWholeLayout().setVisibility(View.GONE);
                citySection.getView().setVisibility(View.GONE);
                addressItem.getView().setVisibility(View.GONE);
        }
    }

    private void renderMemberData(RegularBundleCheckoutMemberData data) {
        // Null member data is ignored.
        if (data == null) {
            return;
        }

        // Prefills the name and mobile rows from the member data.
        nameItem.setInputString(data.getNameText());
        mobileItem.setInputString(data.getMobileText());
    }

    private void handleFinishEvent(SingleEvent event) {
        if (event == null) return;
        // The event content is read once. A second observer call sees an already handled event.
        // The cast expects a Boolean, and a null content is treated as false.
        Boolean shouldFinish = (Boolean) event.getContentIfNotHandled();
        if (Boolean.TRUE.equals(shouldFinish)) {
            finish();
        }
    }

    //endregion

    //region Actions
    protected void confirmSubmit() {

        // Payment takes two steps: submitOrder runs first, and only after it succeeds and the user
        // presses OK does showPaymentResult start the payment.
        if (viewModel != null) {
            viewModel.submitOrder(new RegularBundleCheckoutViewModel.CheckoutResultCallback() {
                @Override
                public void onSuccess() {
                    // Inside this anonymous callback, this is the callback itself, so
                    // this::onPayConfirmed binds its private method; the cancel button is given a
                    // null listener.
                    Utility.showTwoButtonCommonDialog(
                            mContext,
                            getString(AppConfig.getInstance().getStringId("regularbundlecheckout_a_paytitle")),
                            getString(AppConfig.getInstance().getStringId("regularbundlecheckout_a_paymsg")),
                            getString(AppConfig.getInstance().getStringId("g_ok")),
                            this::onPayConfirmed,
                            getString(AppConfig.getInstance().getStringId("g_cancel")),
                            null
                    );
                }

                private void onPayConfirmed(View v) {
                    showPaymentResult();
                }

                @Override
                public void onFailure(String message) {
                    // The failure message from the view model is shown unchanged.
                    Utility.showCommonDialog(mContext, message, null);
                }
            });
        }
    }

    protected void showPaymentResult() {
        if (viewModel != null) {
            // startPayment receives the activity context; its outcome comes back through this
            // callback.
            viewModel.startPayment(mContext, new RegularBundleCheckoutViewModel.CheckoutCallback() {
                @Override
                public void onSuccess() {
                    // After a successful payment the user chooses home, which calls
                    // refreshCheckout, or record, which calls submitCheckout.
                    Utility.showTwoButtonCommonDialog(
                            mContext,
                            getString(AppConfig.getInstance().getStringId("regularbundlecheckout_a_successtitle")),
                            getString(AppConfig.getInstance().getStringId("regularbundlecheckout_a_successmsg")),
                            getString(AppConfig.getInstance().getStringId("regularbundlecheckout_b_home")),
                            this::onViewHome,
                            getString(AppConfig.getInstance().getStringId("regularbundlecheckout_b_record")),
                            this::onViewRecord
                    );
                }

                private void onViewHome(View v) {
                    viewModel.refreshCheckout();
                }

                private void onViewRecord(View v) {
                    viewModel.submitCheckout();
                }

                // On cancel the view model restarts checkout with this context.
                @Override
                public void onCancel() {
                    if (viewModel != null) {
                        viewModel.initCheckout(mContext);
                    }
                }
            });
        }
    }

    //endregion

    //region Click handlers
    private void onPayClicked(View view) {
        confirmSubmit();
    }
    //endregion

    //region Models
    private RegularCheckoutView summaryItem;
    /**
     * These row references stay null until buildForm assigns them; renderPaymentData,
     * renderMemberData and the pickers depend on that having happened.
     */
    private PickerFormItem checkoutMethodItem;
    private PickerFormItem invoiceMethodItem;
    private DividerField invoiceSection;
    private EditTextField emailItem;
    private DividerField taxIdSection;
    private EditTextField companyTaxIdItem;
    private DividerField companyNameSection;
    private EditTextField companyNameItem;
    private DividerField companyCitySection;
    private PickerFormItem companyCityItem;
    private DividerField companyAddressSection;
    private EditTextField companyAddressItem;


    //Pickup
    private PickerFormItem pickupMethodItem;
    private DividerField pickupSection;
    private PickerFormItem cityItem;
    private DividerField citySection;
    private EditTextField addressItem;

    //Member
    private EditTextField nameItem;
    private EditTextField mobileItem;

    //endregion
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewModel != null) {
            // Activity results are handed to the view model with the same request code, result
            // code and intent, and are dropped when no view model was created.
            viewModel.handleActivityResult(mContext, requestCode, resultCode, data);
        }
    }

}
