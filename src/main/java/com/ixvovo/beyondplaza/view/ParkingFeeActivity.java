/*
 * Runs a parking-fee screen with two tabs: index 0 works from a car number kept in ParkingPrefs,
 * and index 1 from a number typed into a one-field form. Either path ends in
 * viewModel.fetchTrialCalc. The observed trial result sets isBound, redraws the layouts and
 * rebuilds two read-only forms, one with the parking details and one with the member-card
 * discount. Picking a card goes through the view model and comes back through getSelectedCard,
 * which stores the card name and requests the same car number again. The callbacks share
 * currentTab, isBound, carNumber and memberCardName, and updateTabVisibility sets every layout's
 * visibility from the first two.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.ixvovo.beyondplaza.model.TrialCalcBean;
import com.ixvovo.beyondplaza.model.local.MemberCardListData;
import com.ixvovo.beyondplaza.model.local.OptionsPickerData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import pickerview.PickerView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.ui.binding.ParkingFeeBinding;

import router.RouterBuilder;

import app.prefs.ParkingPrefs;

import tw.com.beyondplaza.vip.R;

import app.member.ParkingFeeViewModel;

import app.form.FormAdapter;

import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.PickerFormItem;

public class ParkingFeeActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private ParkingFeeBinding binding;
    private FormAdapter adapter;

    private EditTextField carNumberItem;
    private PickerFormItem memberCardItem;
    private EditTextField discountHourItem;
    private EditTextField amountItem;

    /**
     * Assigned in observeViewModel; the click, tab and onResume callbacks that call it rely on
     * onCreate having run that first.
     */
    private ParkingFeeViewModel viewModel;

    /**
     * Maps each tab's label text to its index so onTabSelected can tell the tabs apart by their
     * text alone.
     */
    private final Map<String, Integer> tabIndexMap = new HashMap<>();
    /**
     * Kept so onResume can select the unbind tab again; it is null until initTabs has run.
     */
    private TabLayout.Tab unbindTab;

    private int currentTab = 1; // 0: bind, 1: unbind
    /**
     * True once a trial result has been shown; tab switches and the clear button reset it so the
     * empty or query layout comes back.
     */
    private boolean isBound = false;
    /**
     * Car number last sent to fetchTrialCalc, reused when a new member card is chosen; the tab-0
     * paths reload it from ParkingPrefs and the query path takes it from the input field.
     */
    private String carNumber = "";
    /**
     * Shown as the hint of the member-card row; starts as the picker prompt text and becomes the
     * chosen card's name.
     */
    private String memberCardName = "";

    /**
     * Observer for getTrialCalcSuccess; it only stores the flag and leaves redrawing to
     * onTrialCalcReceived.
     */
    private void setBound(boolean bound) {
        this.isBound = bound;
    }

    private void onBindClick(View v) {
        RouterBuilder.create().setRoute(getString(R.string.router_app_parking_bind)).open();
    }

    private void onSubmitClick(View v) { submitCarNumber(); }

    private void onBindCardClick(View v) {
        RouterBuilder.create().setRoute(getString(R.string.router_app_parking_bind)).open();
    }

    private void onDiscountExplainClick(View v) {
        RouterBuilder.create().setRoute(getString(R.string.router_app_parking_discount_explain)).open();
    }

    /**
     * Only reachable on tab 1, where btnClear is shown; after the reset updateTabVisibility hides
     * the info layout and shows the query form again.
     */
    private void onClearClick(View v) {
        isBound = false;
        carNumberItem.setInputString("");
        updateTabVisibility();
    }

    /**
     * A null content is skipped, so an event that was already handled does not reopen the picker.
     */
    private void onPickerEvent(SingleEvent event) {
        OptionsPickerData data = (OptionsPickerData) event.getContentIfNotHandled();
        if (data != null) {
            showMemberCardPicker(data);
        }
    }

    /**
     * Does not open the picker itself: the view model answers through getOptionsPickerEvent, which
     * reaches onPickerEvent.
     */
    private void onMemberCardRequested(PickerFormItem item) {
        viewModel.showCardPicker();
    }

    /**
     * Only the first column's index is used; the choice comes back through getSelectedCard to
     * onMemberCardChanged.
     */
    private void onOptionSelected(int option1, int option2, int option3, View v) {
        viewModel.selectCard(option1);
    }

    /**
     * If the one-field form fails validation, a dialog shows the form's empty-field message and
     * nothing is sent; otherwise the typed number becomes carNumber so later card changes reuse
     * it.
     */
    private void submitCarNumber() {
        if (!adapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
        } else {
            carNumber = carNumberItem.getInputString();
            viewModel.fetchTrialCalc(carNumber);
        }
    }

    /**
     * Rebuilt from scratch on every trial result, replacing the adapter and reassigning
     * memberCardItem, discountHourItem and amountItem each time; the values appear as hints of
     * disabled fields, not as input.
     */
    private void showMemberCardFeeForm(TrialCalcBean response) {
        final FormAdapter adapterFee = new FormAdapter();
        BaseFormKitHelper<MemberProfileDataBean> helper = new MemberFormKit(mContext, new ArrayList<>());

        int sideGapSize = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_14);

        // memberCardName is the hint, so once a card is picked and the new result arrives, this
        // row shows that card's name.
        memberCardItem = helper.getDefaultSettingPickerItem(R.drawable.bg_formkit_top_corner)
                .setTitle(getString(R.string.parkingfee_membercard))
                .setRequiredMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_membercard))
                .setInputHint(memberCardName)
                .setOnClickListener(this::onMemberCardRequested);

        discountHourItem = helper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_no_corner)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_discounthour))
                .setBackground(R.color.fixed_white)
                .setTitleText(R.string.parkingfee_discounthour)
                .setHint(getApplication().getString(R.string.g_parking_hourformat, String.format(Locale.getDefault(), "%.0f", response.getdRealDiscHour())))
                .setEditTextEnabled(false);

        amountItem = helper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_corner)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_amount))
                .setBackground(R.color.fixed_white)
                .setTitleText(R.string.parkingfee_amount)
                .setHint(String.format(Locale.getDefault(), "$ %.0f", response.getdPayAmt()))
                .setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_important))
                .setEditTextEnabled(false);

        adapterFee.add(memberCardItem);
        adapterFee.add(new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setDividerColor(ContextCompat.getColor(mContext, R.color.background_main))
                .setDividerVisible(true)
                .setPadding3(sideGapSize, 0, 0, 0));
        adapterFee.add(discountHourItem);
        adapterFee.add(new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setDividerColor(ContextCompat.getColor(mContext, R.color.background_main))
                .setDividerVisible(true)
                .setPadding3(sideGapSize, 0, 0, 0));

        // A plain spacer with no divider line, which sets the amount row apart from the two rows
        // above.
        adapterFee.add(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_10)));

        adapterFee.add(amountItem);
        binding.formViewDiscount.setAdapter(adapterFee);
    }

    /**
     * Builds the parking-details form from the trial result and replaces formViewInfo's adapter;
     * the local carNumber row shadows the field, so the hint has to read this.carNumber.
     */
    private void showParkingFeeForm(TrialCalcBean response) {
        final FormAdapter adapterFee = new FormAdapter();
        BaseFormKitHelper<MemberProfileDataBean> helper = new MemberFormKit(mContext, new ArrayList<>());

        int sideGapSize = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_14);

        EditTextField carNumber = helper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_top_corner)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_carnumber))
                .setBackground(R.color.fixed_white)
                .setTitleText(R.string.parkingfee_carnumber)
                .setHint(this.carNumber)
                .setEditTextEnabled(false);

        EditTextField parkingType = null;
        // The parking type row exists only when getsIsRent() is exactly "Y"; it is added first, so
        // it keeps the top-rounded background, and the car number row below it switches to the
        // no-corner one.
        if (TextUtils.equals(response.getsIsRent(), "Y")) {
            parkingType = helper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_top_corner)
                    .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_parkingtype))
                    .setBackground(R.color.fixed_white)
                    .setTitleText(R.string.parkingfee_parkingtype)
                    .setHint(R.string.parkingfee_p_parkingtype)
                    .setEditTextEnabled(false);
            adapterFee.add(parkingType);
            adapterFee.add(new DividerField(mContext)
                    .setBackgroundColor2(ContextCompat.getColor(mContext, R.color.fixed_white))
                    .setDividerColor(ContextCompat.getColor(mContext, R.color.background_main))
                    .setDividerVisible(true)
                    .setPadding3(sideGapSize, 0, 0, 0));
            carNumber.setBackground(R.drawable.bg_formkit_no_corner);
        }

        EditTextField entertime = helper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_no_corner)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_entertime))
                .setBackground(R.color.fixed_white)
                .setTitleText(R.string.parkingfee_entertime)
                .setHint(response.getsEnterDT())
                .setEditTextEnabled(false);

        EditTextField calculateTime = helper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_no_corner)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_calculatetime))
                .setBackground(R.color.fixed_white)
                .setTitleText(R.string.parkingfee_calculatetime)
                .setHint(response.getsExitDT())
                .setEditTextEnabled(false);

        EditTextField parkingHour = helper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_no_corner)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_parkinghours))
                .setBackground(R.color.fixed_white)
                .setTitleText(R.string.parkingfee_parkinghours)
                .setHint(getApplication().getString(R.string.g_parking_hourformat, String.format(Locale.getDefault(), "%.0f", response.getdParkingHour())))
                .setEditTextEnabled(false);

        // Last row of the group, so it gets the bottom-rounded background.
        EditTextField fee = helper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_bottom_corner)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_fee))
                .setBackground(R.color.fixed_white)
                .setTitleText(R.string.parkingfee_fee)
                .setHint(getApplication().getString(R.string.g_parking_feeformat, String.format(Locale.getDefault(), "%.0f", response.getdParkingFee())))
                .setEditTextEnabled(false);

        adapterFee.add(carNumber);
        adapterFee.add(new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setDividerColor(ContextCompat.getColor(mContext, R.color.background_main))
                .setDividerVisible(true)
                .setPadding3(sideGapSize, 0, 0, 0));
        adapterFee.add(entertime);
        adapterFee.add(new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setDividerColor(ContextCompat.getColor(mContext, R.color.background_main))
                .setDividerVisible(true)
                .setPadding3(sideGapSize, 0, 0, 0));
        adapterFee.add(calculateTime);
        adapterFee.add(new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setDividerColor(ContextCompat.getColor(mContext, R.color.background_main))
                .setDividerVisible(true)
                .setPadding3(sideGapSize, 0, 0, 0));
        adapterFee.add(parkingHour);
        adapterFee.add(new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setDividerColor(ContextCompat.getColor(mContext, R.color.background_main))
                .setDividerVisible(true)
                .setPadding3(sideGapSize, 0, 0, 0));
        adapterFee.add(fee);
        binding.formViewInfo.setAdapter(adapterFee);
    }

    /**
     * A card choice does not touch the forms directly; the fresh trial result for the stored car
     * number redraws them with the new name.
     */
    private void onMemberCardChanged(MemberCardListData data) {
        memberCardName = data.getCardName();
        viewModel.fetchTrialCalc(carNumber);
    }

    /**
     * Marks the view bound before redrawing, so whichever tab is current shows the info layout in
     * place of its empty or query layout.
     */
    private void onTrialCalcReceived(TrialCalcBean response) {
        isBound = true;
        updateTabVisibility();
        showParkingFeeForm(response);
        showMemberCardFeeForm(response);
    }

    /**
     * Opens a picker preset to the view model's selected position and hands the pick to
     * onOptionSelected.
     */
    private void showMemberCardPicker(OptionsPickerData data) {
        PickerView<String> optionsPickerView = Utility.getBasePickerView(mContext,
                getString(R.string.parkingfee_p_membercard),
                this::onOptionSelected
        );
        optionsPickerView.setOptions(data.getOptions());
        optionsPickerView.setSelectedPosition(data.getSelectedPosition());
        optionsPickerView.show();
    }

    /**
     * Tab 0 shows the update button plus either the empty-car prompt or the info; tab 1 shows the
     * clear button plus either the query form or the info. Any other currentTab value leaves the
     * layouts as they are, and INVISIBLE keeps each hidden view's space.
     */
    private void updateTabVisibility() {
        viewModel.getTrialCalcSuccess().getValue();

        if (currentTab == 0) {

            binding.unbindQueryLayout.setVisibility(View.INVISIBLE);
            binding.btnUpdateLayout.setVisibility(View.VISIBLE);
            binding.btnClear.setVisibility(View.INVISIBLE);

            if (!isBound) {
                binding.carEmptyLayout.setVisibility(View.VISIBLE);
                binding.infoLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.carEmptyLayout.setVisibility(View.INVISIBLE);
                binding.infoLayout.setVisibility(View.VISIBLE);
            }

        } else if (currentTab == 1) {
            binding.carEmptyLayout.setVisibility(View.INVISIBLE);
            binding.btnUpdateLayout.setVisibility(View.INVISIBLE);
            binding.btnClear.setVisibility(View.VISIBLE);

            if (isBound) {
                binding.infoLayout.setVisibility(View.VISIBLE);
                binding.unbindQueryLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.infoLayout.setVisibility(View.INVISIBLE);
                binding.unbindQueryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initTabs() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            // With no extras, or no such extra, the unbind tab (1) is preselected.
            currentTab = getIntent().getExtras().getInt("parking_tab_preselect", 1);
        } else {
            currentTab = 1;
        }

        // Label and map key come from the same string resource, which is what lets onTabSelected
        // match them.
        tabIndexMap.put(getString(R.string.parkingfee_b_bind), 0);
        TabLayout.Tab tabBind = binding.categoryTab.newTab().setText(R.string.parkingfee_b_bind);
        if (currentTab == 0) {
            binding.categoryTab.addTab(tabBind, true);
        } else {
            binding.categoryTab.addTab(tabBind);
        }

        tabIndexMap.put(getString(R.string.parkingfee_b_unbind), 1);
        unbindTab = binding.categoryTab.newTab().setText(R.string.parkingfee_b_unbind);
        if (currentTab == 1) {
            binding.categoryTab.addTab(unbindTab, true);
        } else {
            binding.categoryTab.addTab(unbindTab);
        }

        // Read here so observeViewModel can request a trial for tab 0 straight away.
        carNumber = ParkingPrefs.getCarNumber(mContext);
        memberCardName = mContext.getString(R.string.parkingfee_p_membercard);
    }

    private void initViews() {
        AppUtils.applyStatusBarPadding(this, binding.navLayout);
        binding.navLayout.setBackgroundColor(AppConfig.getInstance().getTheme().getMainColor());
        setNavTitleText(getString(R.string.parkingfee_title));

        // bind click
        binding.carEmpty.btnUpdateBind.setOnClickListener(this::onBindClick);
        // Registered only after initTabs has added and selected the tabs, so that first selection
        // never reaches onTabSelected, which needs viewModel and carNumberItem set up later.
        binding.categoryTab.addOnTabSelectedListener(this);
        binding.unbindQuery.btnQuery.setOnClickListener(this::onSubmitClick);
        binding.btnUpdateLayout.setOnClickListener(this::onBindCardClick);
        binding.btnExplainLayout.setOnClickListener(this::onDiscountExplainClick);

        adapter =  new FormAdapter();
        BaseFormKitHelper<MemberProfileDataBean> helper = new MemberFormKit(mContext, new ArrayList<>());

        // Input is capped at 8 characters and the keyboard types capitals.
        carNumberItem = helper
                .getDefaultSettingEditTextItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.parkingfee_carnumber)
                .setHint(R.string.parkingfee_p_carnumberinput)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_carnumber))
                .setInputMaxLength(8)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        carNumberItem.setEditChangeRegexPattern(getString(R.string.number_pattern));

        // The adapter holds only this item, so adapter.isValid in submitCarNumber checks just the
        // car number.
        adapter.add(carNumberItem);
        binding.unbindQuery.formView.setAdapter(adapter);

        binding.btnClear.setOnClickListener(this::onClearClick);
    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(ParkingFeeViewModel.class);
        observeDefaultLiveData(viewModel);

        // The member profile is requested only for a logged-in user.
        if (LoginChecker.isLogin(mContext)) {
            viewModel.fetchMemberProfile();
        }

        if (currentTab == 0) {
            viewModel.fetchTrialCalc(carNumber);
        }
        // The trial result feeds two observers: the success flag only sets isBound, while the data
        // observer also redraws the layouts and forms.
        viewModel.getTrialCalcSuccess().observe(this, this::setBound);
        viewModel.getTrialCalcData().observe(this, this::onTrialCalcReceived);
        viewModel.getSelectedCard().observe(this, this::onMemberCardChanged);
        viewModel.getOptionsPickerEvent().observe(this, this::onPickerEvent);
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = ParkingFeeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTabs();
        initViews();
        observeViewModel();
        // Runs last because it reads viewModel, which observeViewModel assigns.
        updateTabVisibility();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getExtras() != null) {
            // Only currentTab and the layouts change; the TabLayout's selected tab is not moved.
            currentTab = intent.getExtras().getInt("parking_tab_preselect", 1);
            updateTabVisibility();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs after onCreate, so a stored car number is requested on every return
        // to the screen and currentTab is forced to 0. The layouts follow once onTrialCalcReceived
        // calls updateTabVisibility. With no stored number and tab 1 current, the unbind tab is
        // selected again.
        carNumber = ParkingPrefs.getCarNumber(mContext);

        if (!carNumber.isEmpty()) {
            viewModel.fetchTrialCalc(carNumber);
            currentTab = 0;
        } else if (currentTab == 1 && unbindTab != null) {
            unbindTab.select();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (!TextUtils.isEmpty(tab.getText())) {

            String tabTag = (String) tab.getText();
            // An unknown label leaves currentTab unchanged, but the layouts are still redrawn
            // below.
            Integer index = tabIndexMap.get(tabTag);

            if (index != null) {
                currentTab = index;
                // Switching tabs drops any shown result, so the new tab starts at its empty or
                // query layout until a fresh result arrives.
                isBound = false;
                if (index == 0) {
                    // The bind tab rereads the stored number and fetches only when it is not
                    // empty; the unbind tab clears the typed number instead.
                    carNumber = ParkingPrefs.getCarNumber(mContext);
                    if (!carNumber.isEmpty()) {
                        viewModel.fetchTrialCalc(carNumber);
                    }
                } else {
                    carNumberItem.setInputString("");
                }
            }
            updateTabVisibility();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
